/*
 * Stand-in for the object-storage server (the OSS service behind bucket "k12math" that the app
 * reaches through the OSS Android SDK in tools/HttpRequestTool). It keeps each object as a file,
 * <root>/<bucket>/<key>, and answers the path-style HTTP/1.1 requests the SDK sends to an IP
 * endpoint (http://127.0.0.1:<port>/<bucket>/<key>): HEAD and GET with the file's Last-Modified,
 * Content-Length and ETag (GET also with its bytes), PUT storing the body and answering its ETag.
 * An absent object or bucket answers 404 with the server's XML error (NoSuchKey, NoSuchBucket),
 * so the SDK raises its ServiceException. Request signatures are not checked.
 * Header names go out in the server's spelling (x-oss-request-id, Last-Modified, ETag): the SDK
 * looks them up by that spelling or in lower case only, so the JDK's HttpServer, which rewrites
 * them as "Last-modified", cannot be used.
 */
package storage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

public class StorageServer {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static ServerSocket socket;

    /** Serves the folder root (one sub-folder per bucket) on this machine's loopback at port. */
    public static synchronized void start(final File root, int port) throws IOException {
        stop();
        final ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    final Socket c = s.accept();
                    Thread t = new Thread(() -> serve(root, c), "storage-stand-in-request");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "storage-stand-in");
        accept.start();
        socket = s;
    }

    public static synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /**
     * Builds the sample course into <root>/k12math and serves <root> until the process ends.
     * Arguments: [root folder, default target/storage] [port, default the one in
     * src/main/assets/oss.properties].
     */
    public static void main(String[] args) throws Exception {
        File root = new File(args.length > 0 ? args[0] : "target/storage");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : portFromSettings(new File("src/main/assets/oss.properties"));
        SampleCourse.build(new File(root, "k12math"));
        start(root, port);
        Runtime.getRuntime().addShutdownHook(new Thread(StorageServer::stop));
        System.out.println("storage stand-in: serving " + root.getAbsolutePath() + " at http://127.0.0.1:" + port);
    }

    /** The port of the endpoint named in the app's storage setting (oss.properties). */
    public static int portFromSettings(File properties) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(properties)) {
            p.load(in);
        }
        return URI.create(p.getProperty("endpoint").trim()).getPort();
    }

    /** One request per connection; the answer says "Connection: close". */
    private static void serve(File root, Socket c) {
        try (Socket conn = c) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            OutputStream out = conn.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            Response r = parts.length < 3 ? new Response(400) : handle(root, parts[0], parts[1], headers, in, out);
            r.write(out);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static Response handle(File root, String method, String target, Map<String, String> headers,
                                   InputStream in, OutputStream out) throws IOException {
        boolean head = "HEAD".equals(method);
        String host = headers.get("host");
        String path;
        try {
            path = new URI(target).getPath();
        } catch (Exception e) {
            return error(head, 400, "InvalidURI", "The request URI cannot be read.", null, null, host);
        }
        // Path style: /<bucket>/<key>
        String rest = path.startsWith("/") ? path.substring(1) : path;
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String key = slash < 0 ? "" : rest.substring(slash + 1);
        if (bucket.isEmpty() || key.isEmpty()) {
            return error(head, 501, "NotImplemented", "Only object requests are served here.", null, null, host);
        }
        File bucketDir = new File(root, bucket);
        if (!bucketDir.isDirectory()) {
            return error(head, 404, "NoSuchBucket", "The specified bucket does not exist.", "BucketName", bucket, host);
        }
        File file = new File(bucketDir, key);
        if (!file.getCanonicalPath().startsWith(bucketDir.getCanonicalPath() + File.separator)) {
            return error(head, 400, "InvalidObjectName", "The object name cannot be stored here.", "Key", key, host);
        }

        switch (method) {
            case "HEAD":
            case "GET": {
                if (!file.isFile()) {
                    return error(head, 404, "NoSuchKey", "The specified key does not exist.", "Key", key, host);
                }
                long lastModified = file.lastModified();
                byte[] body = Files.readAllBytes(file.toPath());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                Response r = new Response(200);
                r.header("Content-Type", type != null ? type : "application/octet-stream");
                r.header("Last-Modified", httpDate(lastModified));
                r.header("ETag", etag(body));
                r.body(body, !head);
                return r;
            }
            case "PUT": {
                String length = headers.get("content-length");
                if (length == null) {
                    return error(false, 411, "MissingContentLength", "You must provide the Content-Length HTTP header.", null, null, host);
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                byte[] body = readBody(in, Integer.parseInt(length));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), body);
                Response r = new Response(200);
                r.header("ETag", etag(body));
                r.body(new byte[0], true);
                return r;
            }
            default:
                return error(head, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", "Method", method, host);
        }
    }

    /** The XML error body of the storage service; a HEAD answer carries the status and headers only. */
    private static Response error(boolean head, int status, String code, String message,
                                  String tag, String value, String host) {
        Response r = new Response(status);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n");
        xml.append("  <Code>").append(code).append("</Code>\n");
        xml.append("  <Message>").append(message).append("</Message>\n");
        xml.append("  <RequestId>").append(r.requestId).append("</RequestId>\n");
        xml.append("  <HostId>").append(escape(host)).append("</HostId>\n");
        if (tag != null) {
            xml.append("  <").append(tag).append('>').append(escape(value)).append("</").append(tag).append(">\n");
        }
        xml.append("</Error>\n");
        r.header("Content-Type", "application/xml");
        r.body(xml.toString().getBytes(StandardCharsets.UTF_8), !head);
        return r;
    }

    private static class Response {
        final int status;
        final String requestId = requestId();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        Response(int status) {
            this.status = status;
            header("x-oss-request-id", requestId);
            header("Date", httpDate(System.currentTimeMillis()));
        }

        void header(String name, String value) {
            headers.put(name, value);
        }

        /** Content-Length is the body's length; a HEAD answer states it but sends no bytes. */
        void body(byte[] bytes, boolean send) {
            header("Content-Length", String.valueOf(bytes.length));
            body = send ? bytes : new byte[0];
        }

        void write(OutputStream out) throws IOException {
            StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
            if (!headers.containsKey("Content-Length")) {
                header("Content-Length", "0");
            }
            header("Connection", "close");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            sb.append("\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        }
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 411: return "Length Required";
            default: return "Not Implemented";
        }
    }

    /** A header line without its CRLF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') {
            if (ch != '\r') {
                b.write(ch);
            }
        }
        if (ch == -1 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(body, off, length - off);
            if (n < 0) {
                throw new IOException("request body ended early");
            }
            off += n;
        }
        return body;
    }

    /** The MD5 of the body in upper-case hex, quoted, as the storage service forms an ETag. */
    private static String etag(byte[] body) {
        try {
            return "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String requestId() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    /** RFC 1123 in GMT, the form the SDK parses ("EEE, dd MMM yyyy HH:mm:ss 'GMT'"). */
    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
