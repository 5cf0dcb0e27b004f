// Replacement for the log viewer's socket library: the TCP listener that serves GOTO and PREVIEW lines.
package com.lightyosft.logmx.gotosource.network;

import com.lightyosft.logmx.gotosource.GotoSourceManager;
import com.lightyosft.logmx.gotosource.business.PluginConfig;
import com.lightyosft.logmx.gotosource.business.SourceLocation;
import com.lightyosft.logmx.gotosource.business.SourcePreview;
import com.lightyosft.logmx.gotosource.util.PluginLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SocketListener {

   //
   // Members
   //

   private static SocketListener instance = null;

   private final GotoSourceManager manager;
   private final PluginLogger logger;
   private PluginConfig config;
   private ServerSocket serverSocket = null;
   private Thread acceptThread = null;

   //
   // Constructor
   //

   private SocketListener(GotoSourceManager pManager, PluginLogger pLogger) {
      manager = pManager;
      logger = pLogger;
   }

   //
   // Public methods
   //

   public static synchronized SocketListener getInstance(GotoSourceManager pManager, PluginLogger pLogger) {
      if (instance == null)
         instance = new SocketListener(pManager, pLogger);
      return instance;
   }

   public synchronized void setConfig(PluginConfig pConfig) {
      config = pConfig;
   }

   public synchronized void start() {
      stop();
      try {
         ServerSocket server = new ServerSocket();
         server.setReuseAddress(true);
         server.bind(new InetSocketAddress(InetAddress.getByName(config.getHostName()), config.getPort()));
         serverSocket = server;
         acceptThread = new Thread(() -> acceptLoop(server), "GotoSource socket listener");
         acceptThread.setDaemon(true);
         acceptThread.start();
         logger.info("Listening on " + config.getHostName() + ":" + config.getPort());
      } catch (IOException e) {
         logger.error("Unable to listen on " + config.getHostName() + ":" + config.getPort(), e);
      }
   }

   public synchronized void stop() {
      if (serverSocket == null)
         return;
      try {
         serverSocket.close();
         acceptThread.join();
      } catch (IOException e) {
         logger.warning("Error while closing listener: " + e);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
      serverSocket = null;
   }

   //
   // Private methods
   //

   private void acceptLoop(ServerSocket pServer) {
      while (!pServer.isClosed()) {
         try {
            Socket client = pServer.accept();
            new Thread(() -> serve(client), "GotoSource request").start();
         } catch (IOException e) {
            // closed by stop()
         }
      }
   }

   private void serve(Socket pClient) {
      try (Socket client = pClient;
           Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8)) {
         String line = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8)).readLine();
         out.write(answer(line == null ? "" : line.trim()));
      } catch (IOException e) {
         logger.warning("Error while serving request: " + e);
      }
   }

   private String answer(String pRequest) {
      try {
         if (pRequest.startsWith("GOTO ")) {
            manager.goToSourceLocation(new SourceLocation(pRequest.substring(5)));
            return "OK\n";
         }
         if (pRequest.startsWith("PREVIEW ")) {
            SourcePreview preview = manager.previewSourceLocation(new SourceLocation(pRequest.substring(8)));
            return (preview.isSuccess() ? "OK " + preview.getLine() : "ERROR") + "\n" + preview.getText() + "\n";
         }
         return "ERROR Unknown request: " + pRequest + "\n";
      } catch (RuntimeException e) {
         return "ERROR " + e.getMessage() + "\n";
      }
   }

}
