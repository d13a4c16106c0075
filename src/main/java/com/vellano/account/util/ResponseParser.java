/*
 * Turns an HTTP response into body text for ApiClient.execute. Only status 200 is handled: the
 * ResultCode, ResultMessage and BodyEncryptType headers are first copied into the client's
 * ApiResult. The body type from those headers picks the decoding: plain text, gzip when the data
 * starts with the gzip magic bytes, or 3DES with the session key or a fixed key. Any other status,
 * a missing entity or an unknown body type returns null.
 */
package com.vellano.account.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/*
 * ClassName: ResponseParser 
 * Function: parse the response coming from the http connection
 */
class ResponseParser implements ResponseHandler {

    /**
     * The owning client supplies the charset and the ApiResult this parser writes into.
     */
    final ApiClient client;

    ResponseParser(ApiClient client) {
        this.client = client;
    }

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        String responseJson = null;

        // Process only success code
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

            // Get result info from http package
            client.applyResultHeaders(response);

            // Get content body encrypt type
            int bodyEncryptType = client.result.getBodyEncryptType();

            // Get Entity
            HttpEntity entity = response.getEntity();

            // The body type tested below comes from the headers just applied. A missing header
            // leaves the default 0, plain text.
            if (entity != null) {
                // Parse body without any encryption
                if (bodyEncryptType == 0) {
                    try {
                        responseJson = new String(EntityUtils.toByteArray(entity), client.charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        responseJson = new String(EntityUtils.toByteArray(entity));
                    }

                    // 消费entity，释放连接
                    entity.consumeContent();

                    return responseJson;
                }

                // Parse body with gzip
                if (bodyEncryptType == 1) {
                    responseJson = "";
                    InputStream instream = null;
                    BufferedInputStream bufferInputStream = null;

                    try {
                        // 若接收到的内容为已Gzip压缩的数据，需要解压缩处理才能获取数据流

                        instream = entity.getContent();
                        bufferInputStream = new BufferedInputStream(instream);
                        // mark(2) lets the first two bytes be peeked and pushed back with reset,
                        // so decoding starts at the first byte either way.
                        bufferInputStream.mark(2);

                        byte[] head = new byte[2];
                        // If fewer than two bytes arrive, the unread slot stays 0 and cannot match
                        // 0x8B1F.
                        int result = bufferInputStream.read(head);
                        bufferInputStream.reset();

                        // (head[0] | ((head[1] << 0x08) & 0xff00)) == 0x8b1f
                        if (result != -1 && ApiClient.readUnsignedShortLE(head, 0) == 0x8b1f) {
                            // 使用GZIPInputStream包装源bufferInputStream流，解压缩中
                            instream = new GZIPInputStream(bufferInputStream);
                        } else {
                            // Data not starting with 1F 8B is read as plain text even though the
                            // header said gzip.
                            instream = bufferInputStream;
                        }

                        // readEntityText reads to end of stream, so the decompressed text is
                        // complete even though its buffer is sized from the compressed length.
                        responseJson = ApiClient.readEntityText(entity, instream, client.charset);
                    } catch (UnsupportedEncodingException e) {
                        // 字符集不受支持时改用ISO-8859-1读取
                        responseJson = ApiClient.readEntityText(entity, instream, "ISO-8859-1");
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Other failures, such as a corrupt gzip stream, are printed, and the
                        // empty string set above is returned instead of null.
                        e.printStackTrace();
                    } finally {
                        // Closing the GZIPInputStream also closes the buffered stream beneath it.
                        entity.consumeContent();
                        if (instream != null) {
                            instream.close();
                        }
                        if (bufferInputStream != null) {
                            bufferInputStream.close();
                        }
                    }
                    return responseJson;
                }

                // Parse body with DES decrypt
                if (bodyEncryptType == 6) {
                    try {
                        // This uses the key exchanged at login. A decrypt failure or null key is
                        // printed and null is returned.
                        byte[] src = ApiClient.desDecrypt(ApiClient.desKey, EntityUtils.toByteArray(entity));
                        responseJson = new String(src, client.charset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 消费entity，释放连接
                    entity.consumeContent();
                    return responseJson;
                }

                // Parse body with DES decrypt (fixed key)
                if (bodyEncryptType == 5) {
                    try {
                        // This is the same fixed key execute uses for body type 5.
                        String strKey = "PLACEHOLDER_DES3_KEY_24B";
                        byte[] buf = ApiClient.desDecrypt(strKey, EntityUtils.toByteArray(entity));
                        responseJson = new String(buf, client.charset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 消费entity，释放连接
                    entity.consumeContent();
                    return responseJson;
                }

            }
        }
        // The ApiResult code keeps its default of -1 here, so isSuccess is false.
        return null;
    }
}
