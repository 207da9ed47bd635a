/*
 * Stand-in for the app's backend (the real zhyl_web SOAP service can't be had). This file draws the
 * pictures that the stand-in serves (captcha, carousel, default avatar) with java.awt, headless and
 * without fonts, and undoes the app's DES encryption of the typed captcha.
 */
package stubs.server;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Random;

final class ZhylMedia {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** The key of the app's DES class (com.selsatia.pension.base.util.DES). */
    private static final String DES_KEY = "selsatia";

    /** 5x7 glyphs, one hex byte per row (bit 4 = left column), for the characters of CHARS. */
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String[] GLYPHS = {
        "0E11131519110E", "040C040404040E", "0E11010204081F", "1F02040201110E", "02060A121F0202", "1F101E0101110E",
        "0608101E11110E", "1F010204080808", "0E11110E11110E", "0E11110F01020C", "0E1111111F1111", "1E11111E11111E",
        "0E11101010110E", "1C12111111121C", "1F10101E10101F", "1F10101E101010", "0E11101711110F", "1111111F111111",
        "0E04040404040E", "0702020202120C", "11121418141211", "1010101010101F", "111B1515111111", "11111915131111",
        "0E11111111110E", "1E11111E101010", "0E11111115120D", "1E11111E141211", "0F10100E01011E", "1F040404040404",
        "1111111111110E", "11111111110A04", "1111111515150A", "11110A040A1111", "1111110A040404", "1F01020408101F"};

    private ZhylMedia() {
    }

    // ---- DES (captcha text sent by the app as DES(Base64(DES(text)))) ----

    /** Undoes the app's two rounds of DES/ECB/PKCS5Padding + Base64; null when the text does not decrypt. */
    static String decryptTwice(String text) {
        try {
            return des(des(text, false), false);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The app's encryption, twice (for tests and tools). */
    static String encryptTwice(String text) {
        try {
            return des(des(text, true), true);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String des(String text, boolean encrypt) throws GeneralSecurityException {
        SecretKey key = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
        if (encrypt) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    // ---- pictures ----

    /** The captcha picture: the code's characters in the bitmap font, with some noise lines. */
    static byte[] captcha(String code) {
        Random random = new Random(code.hashCode());
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2E8));
        g.fillRect(0, 0, 120, 48);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(160 + random.nextInt(80), 160 + random.nextInt(80), 160 + random.nextInt(80)));
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(110), random.nextInt(110), 60 + random.nextInt(120)));
            drawText(g, String.valueOf(code.charAt(i)), 8 + i * 28, 8 + random.nextInt(10), 4);
        }
        g.dispose();
        return png(img);
    }

    /** A carousel banner: a coloured band with a few shapes and its number. */
    static byte[] banner(String colorHex, String title) {
        Color base = parseColor(colorHex);
        BufferedImage img = new BufferedImage(640, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(base);
        g.fillRect(0, 0, 640, 300);
        g.setColor(base.brighter());
        g.fillOval(380, -60, 320, 320);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{80, 170, 260}, new int[]{150, 70, 150}, 3);   // a house: roof
        g.fillRect(105, 150, 130, 90);                                          // and walls
        g.setColor(base);
        g.fillRect(155, 190, 40, 50);                                           // door
        g.setColor(Color.WHITE);
        drawText(g, title.toUpperCase(), 470, 100, 12);
        g.dispose();
        return png(img);
    }

    /** The default avatar: a head and shoulders on a colour picked from the user id. */
    static byte[] avatar(String userId) {
        Color[] colors = {new Color(0x4A90D9), new Color(0x5CB85C), new Color(0xF0AD4E), new Color(0x9B59B6)};
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colors[Math.floorMod(userId.hashCode(), colors.length)]);
        g.fillRect(0, 0, 160, 160);
        g.setColor(Color.WHITE);
        g.fillOval(50, 28, 60, 60);
        g.fillOval(22, 100, 116, 110);
        g.dispose();
        return png(img);
    }

    /** Whether the bytes are an image that ImageIO can read (PNG, JPEG, GIF, BMP). */
    static boolean isImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    static String contentType(byte[] bytes) {
        if (bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        return bytes.length > 1 && bytes[0] == 'B' && bytes[1] == 'M' ? "image/bmp" : "image/png";
    }

    private static void drawText(Graphics2D g, String text, int x, int y, int scale) {
        for (int i = 0; i < text.length(); i++) {
            int index = CHARS.indexOf(text.charAt(i));
            if (index < 0) {
                continue;
            }
            String rows = GLYPHS[index];
            for (int row = 0; row < 7; row++) {
                int bits = Integer.parseInt(rows.substring(row * 2, row * 2 + 2), 16);
                for (int col = 0; col < 5; col++) {
                    if ((bits & (0x10 >> col)) != 0) {
                        g.fillRect(x + i * 6 * scale + col * scale, y + row * scale, scale, scale);
                    }
                }
            }
        }
    }

    private static Color parseColor(String hex) {
        try {
            return new Color(Integer.parseInt(hex.replace("#", ""), 16));
        } catch (RuntimeException e) {
            return new Color(0x4A90D9);
        }
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
