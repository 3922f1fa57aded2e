/*
 * Builds a multipart/form-data body by hand for Volley. getBodyContentType names the boundary, and
 * getBody writes one part per text field and one per file between boundary lines. On delivery the
 * undecoded NetworkResponse goes to the listener. Subclasses supply the content by overriding
 * getParams and getByteData, and either may return null to add no parts. The boundary is fixed per
 * instance, so the header and body of one request always agree.
 */
package com.minonor.constants;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data request: the text fields from getParams(), then the files from
 * getByteData(), each as its own part. The raw response goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Made once per request from the creation time in ms. The Content-Type header and every
     * delimiter in the body read this one field, so the server can split the body.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The file parts, keyed by form field name. None by default.
     */
    protected Map<String, DataPart> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is a delimiter line, a disposition header naming the field,
                    // an empty line, then the value and CRLF. For key "name" and value "A" that is
                    // "--<boundary>", the header, a blank line, then "A".
                    writeText(bos, TWO_HYPHENS + boundary + LINE_END);
                    writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeText(bos, LINE_END);
                    writeText(bos, entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    writeText(bos, TWO_HYPHENS + boundary + LINE_END);
                    writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                    writeText(bos, "Content-Type: application/octet-stream" + LINE_END);
                    writeText(bos, LINE_END);
                    // File bytes are written as they are, with no encoding; the CRLF after them
                    // puts the next delimiter on its own line.
                    bos.write(part.content);
                    writeText(bos, LINE_END);
                }
            }
            // The closing delimiter ends with two extra hyphens. It is written even when no parts
            // were added, so an empty request still has a well-formed body.
            writeText(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private void writeText(ByteArrayOutputStream bos, String text) throws IOException {
        // Headers and values are encoded with Volley's params encoding, which is UTF-8 unless a
        // subclass overrides it.
        bos.write(text.getBytes(getParamsEncoding()));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The response is passed on unparsed; only the cache entry is derived from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name and bytes, sent as application/octet-stream.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
