/*
 * Holds the socket.io client Socket for the cassa link; it is null until setCassaSocket runs.
 */
package it.milatro.paymentApp;

import io.socket.client.Socket;

public class CassaManager {

    private Socket cassaSocket;

    public CassaManager()
    {
    }
    public Socket getCassaSocket() {
        return cassaSocket;
    }

    public void setCassaSocket(Socket cassaSocket) {
        this.cassaSocket = cassaSocket;
    }
}
