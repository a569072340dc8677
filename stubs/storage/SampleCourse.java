/*
 * Builds the sample course that the storage stand-in (StorageServer) serves, from the text
 * sources in stubs/storage/sample (read relative to the project folder, where mvn runs):
 * each book folder <cid>/ gives <bucket>/<cid>/mod.zip (top level mod/: dir.p and
 * images/<icon>) and <bucket>/<cid>/<uid>.zip for each unit folder (top level <uid>/: 1.txt and
 * its images); sample/pay.xml is copied to <bucket>/pay.xml. The PNG images are not kept in the
 * sources: every folder's images.txt lists them ("<path> <circle|square> <RRGGBB> [size in px,
 * 120 if none]") and they are drawn here, one plain solid shape each. A file whose bytes have not changed is left as it is,
 * so its Last-Modified, and with it the app's download stamp, stays the same.
 */
package storage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class SampleCourse {

    static final File SOURCE = new File("stubs/storage/sample");
    private static final String IMAGE_LIST = "images.txt";
    private static final int IMAGE_SIZE = 120;
    // Fixed entry time, so unchanged sources give byte-identical zips.
    private static final long ENTRY_TIME = 1546300800000L;
    private static final Pattern ICON = Pattern.compile("\"(?:finishIcon|undoneIcon)\"\\s*:\\s*\"([^\"]+)\"");

    public static void build(File bucketDir) throws IOException {
        File[] books = SOURCE.listFiles(File::isDirectory);
        if (books == null) {
            throw new IOException("sample course sources not found: " + SOURCE.getAbsolutePath());
        }
        for (File book : books) {
            File[] parts = book.listFiles(File::isDirectory);
            for (File part : parts) {
                Map<String, byte[]> entries = new TreeMap<>();
                collect(part, part.getName() + "/", entries);
                if (part.getName().equals("mod")) {
                    checkIcons(entries);
                }
                write(new File(bucketDir, book.getName() + "/" + part.getName() + ".zip"), zip(entries));
            }
        }
        write(new File(bucketDir, "pay.xml"), Files.readAllBytes(new File(SOURCE, "pay.xml").toPath()));
    }

    /** Adds the files of dir under prefix, and the images its images.txt lists. */
    private static void collect(File dir, String prefix, Map<String, byte[]> entries) throws IOException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + "/", entries);
            } else if (f.getName().equals(IMAGE_LIST)) {
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] w = line.split("\\s+");
                    entries.put(prefix + w[0], png(w[1], Integer.parseInt(w[2], 16), w.length > 3 ? Integer.parseInt(w[3]) : IMAGE_SIZE));
                }
            } else {
                entries.put(prefix + f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
    }

    /** Every icon dir.p names must be in mod/images, or the catalogue cannot show the unit. */
    private static void checkIcons(Map<String, byte[]> entries) {
        Matcher m = ICON.matcher(new String(entries.get("mod/dir.p"), StandardCharsets.UTF_8));
        while (m.find()) {
            if (!entries.containsKey("mod/images/" + m.group(1))) {
                throw new IllegalStateException("mod/images.txt does not list images/" + m.group(1));
            }
        }
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(b)) {
            List<String> dirs = new ArrayList<>();
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                String name = e.getKey();
                for (int i = name.indexOf('/'); i >= 0; i = name.indexOf('/', i + 1)) {
                    String dir = name.substring(0, i + 1);
                    if (!dirs.contains(dir)) {
                        dirs.add(dir);
                        put(zip, dir, null);
                    }
                }
                put(zip, name, e.getValue());
            }
        }
        return b.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(ENTRY_TIME);
        zip.putNextEntry(entry);
        if (data != null) {
            zip.write(data);
        }
        zip.closeEntry();
    }

    /** A square image of size px holding one solid circle or square of the colour rgb. */
    private static byte[] png(String shape, int rgb, int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        double r = size / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double dx = x + 0.5 - r, dy = y + 0.5 - r;
                boolean inside = shape.equals("square") || dx * dx + dy * dy <= r * r;
                img.setRGB(x, y, inside ? 0xFF000000 | rgb : 0);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        if (file.isFile() && Arrays.equals(Files.readAllBytes(file.toPath()), bytes)) {
            return;
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }
}
