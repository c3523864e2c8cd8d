/*
 * Asks an ad server whether ads are enabled for this app and returns the answer from a response
 * header. One lazily created shared instance holds the endpoint, which a system property can
 * replace. fetchAdsEnabled opens a fresh connection on every call and closes all of it before
 * returning.
 */
package com.dortavex.template;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.ImageScaler;

public final class AdService {

    private String adsUrl = "http://www.adserver.example/vAppAdsController";
    private static AdService instance;

    private AdService() {
        // An absent or empty property keeps the built-in endpoint.
        String url = System.getProperty("ads.url");
        if (url != null && url.length() > 0) {
            adsUrl = url;
        }
    }

    public static AdService getInstance() {
        if (instance == null) {
            instance = new AdService();
        }
        return instance;
    }

    public final String fetchAdsEnabled() throws IOException {
        HttpConnection hc = null;
        DataInputStream dis = null;
        OutputStream os = null;
        try {
            hc = (HttpConnection) Connector.open(adsUrl);
            hc.setRequestMethod("POST");
            hc.setRequestProperty("smAppId", ImageScaler.smId);
            hc.setRequestProperty("RequestCode", "get");
            os = hc.openOutputStream();
            StringBuffer b = new StringBuffer();
            dis = hc.openDataInputStream();
            // The whole response body is drained before the header is read; read returns -1 at end
            // of stream.
            for (int ch; (ch = dis.read()) != -1;) {
                b.append((char) ch);
            }
            // Null when the server sends no such header; the MIDlet turns that into an empty
            // string, which means no ads.
            return hc.getHeaderField("VservAppAdsEnabled");
        } finally {
            // Streams are closed before the connection, each only if it was opened.
            if (dis != null) {
                dis.close();
            }
            if (os != null) {
                os.close();
            }
            if (hc != null) {
                hc.close();
            }
        }
    }
}
