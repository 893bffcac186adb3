/* Stand-in for the app's backend server (the real one can't be had): makes the binary files the
 * replacement server serves (pictures, the update apk, periodical pdfs) in memory, so no binary
 * file is kept in the project. */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Blobs {
    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    private Blobs() {
    }

    /** A two-tone picture whose colour follows the path; "..._640x360..." in the path sets its size (default 320x240). JPEG for .jpg, else PNG. */
    static byte[] image(String path) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int w = 320, h = 240;
        Matcher m = SIZE.matcher(path);
        while (m.find()) {
            w = Math.max(1, Math.min(1600, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(1600, Integer.parseInt(m.group(2))));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(w / 8, h / 3, w * 3 / 4, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".jpg") || path.endsWith(".jpeg") ? "jpg" : "png", out);
        return out.toByteArray();
    }

    /** A small zip standing for the update apk. */
    static byte[] apk(String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/version.txt"));
            zip.write(("stub update package " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A one-page pdf showing text (ASCII). */
    static byte[] pdf(String text) {
        String stream = "BT /F1 16 Tf 30 100 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
