/*
 * Checks two ApiClient rules without a network. First, fillCommonParams must put an MD5 Sign over
 * the header values in a fixed order, a literal 4, the body and a salt. Second, ResponseParser
 * must decode a reply body according to its BodyEncryptType header. The read helper builds an HTTP
 * response in memory with ResultCode 0 and hands it to a parser bound to an ApiClient.
 */
package com.vellano.account.util;

import com.vellano.security.Md5Hex;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The request signature and the reading of replies by their BodyEncryptType. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientRulesTest {

    @Test
    public void signCoversTheHeadersInOrderTheBodyAndTheSalt() throws Exception {
        HashMap<String, String> h = new HashMap<String, String>();
        ApiClient.fillCommonParams(h, RuntimeEnvironment.getApplication(), "{\"a\":1}");
        // The signed text is the header values concatenated in exactly this order, with the
        // literal 4 after PID, followed by the body and the salt. Reordering any part changes the
        // digest.
        String source = h.get("PID") + "4" + h.get("DivideVersion") + h.get("SupPhone") + h.get("SupFirm")
                + h.get("IMEI") + h.get("IMSI") + h.get("SessionId") + h.get("CUID") + h.get("ProtocolVersion")
                + "{\"a\":1}" + "PLACEHOLDER-SIGN-SALT";
        assertEquals(Md5Hex.md5Hex(source.getBytes("UTF-8"), false), h.get("Sign"));

        HashMap<String, String> other = new HashMap<String, String>();
        ApiClient.fillCommonParams(other, RuntimeEnvironment.getApplication(), "{\"a\":2}");
        // Changing only the body changes Sign, so the body is part of what is signed.
        assertFalse(h.get("Sign").equals(other.get("Sign")));
    }

    private static String read(int status, String encryptType, byte[] body) throws Exception {
        // The URL only configures the client. No request is sent, because the response is built
        // here.
        ApiClient client = new ApiClient("http://account-api.example/account/X");
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        response.addHeader("ResultCode", "0");
        response.addHeader("BodyEncryptType", encryptType);
        response.setEntity(new ByteArrayEntity(body));
        return new ResponseParser(client).handleResponse(response);
    }

    @Test
    public void repliesAreReadByTheirEncryptType() throws Exception {
        // Type 0 must return the body text unchanged.
        assertEquals("{\"ok\":1}", read(200, "0", "{\"ok\":1}".getBytes("UTF-8")));

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(zipped);
        gz.write("{\"zip\":1}".getBytes("UTF-8"));
        gz.close();
        // Type 1 must be gunzipped before it is returned.
        assertEquals("{\"zip\":1}", read(200, "1", zipped.toByteArray()));

        // The body is encrypted with this key through desEncrypt, so type 5 only reads back if the
        // parser decrypts with the same key.
        byte[] fixed = ApiClient.desEncrypt("PLACEHOLDER_DES3_KEY_24B", "{\"des\":5}".getBytes("UTF-8"));
        assertEquals("{\"des\":5}", read(200, "5", fixed));

        // A 500 status must give null even when the body is readable.
        assertNull(read(500, "0", "{\"ok\":1}".getBytes("UTF-8")));
    }
}
