/*
 * Loads decals from the .hockey/decor file, one per line, and paints them as whitened images on
 * the caller's graphics. load reads each line through readLine into the shared line field and
 * builds a Decal from each line with at least five tokens. paint then draws every loaded decal in
 * file order. Each Decal pairs an image passed through IceFilter with its position, width and
 * angle.
 */
package hockey.display;

import hockey.Util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.RGBImageFilter;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Acts as the observer for every decal image; imageUpdate always returns true, so the toolkit
 * keeps sending updates, which are otherwise ignored.
 */
public class Decor implements ImageObserver {
    private String line;

    public boolean imageUpdate(Image img, int infoflags, int x, int y, 
                               int width, int height) {
        return true;
    }

    private Vector decor = new Vector();

    private static class IceFilter extends RGBImageFilter {
        public IceFilter() {
            // Allowed because filterRGB ignores x and y, so a colour table can be filtered
            // directly.
            canFilterIndexColorModel = true;
        }

        public int filterRGB(int x, int y, int rgb) {
            int mask = 0x7f7f7f;
            // Moves each colour channel halfway to white with no carries between channels: the
            // shift halves the inverted channels and the mask drops bits shifted in from the next
            // channel. Example: channel 0x40 becomes 64 + 191/2 = 159, and alpha is left as is.
            return rgb + (((0xffffff-rgb) >> 1) & mask);
        }
    }

    private static class Decal {
        Image img;
        double x, y, w, a;

        public Decal(StringTokenizer tokens, ImageObserver obs) {
            String file = tokens.nextToken();
            Toolkit tk = Toolkit.getDefaultToolkit();
            Image img0 = tk.createImage(file);
            IceFilter filt = new IceFilter();
            img = tk.createImage(new FilteredImageSource(img0.getSource(), 
                                                         filt));
            x = Double.parseDouble(tokens.nextToken());
            y = Double.parseDouble(tokens.nextToken());
            w = Double.parseDouble(tokens.nextToken());
            a = Double.parseDouble(tokens.nextToken());
        }

        public void paint(Graphics2D g, ImageObserver obs) {
            // The scale makes the drawn image exactly w units wide, whatever its pixel size.
            double scale = w/img.getWidth(obs);
            g.translate(x, y);
            g.rotate(-Util.rad(a));
            g.scale(scale, scale);
            g.drawImage(img, -img.getWidth(obs)/2, -img.getHeight(obs)/2, obs);
            g.scale(1/scale, 1/scale);
            g.rotate(Util.rad(a));
            g.translate(-x, -y);
        }
    }

    private boolean readLine(BufferedReader file) throws IOException {
        line = file.readLine();
        return line != null;
    }

    public void load() {
        // Clearing first makes a reload replace the decals, and with no file the list stays empty.
        decor.clear();
        try {
            FileReader fileReader = new FileReader(".hockey/decor");
            BufferedReader file = new BufferedReader(fileReader);
            while (readLine(file)) {
                StringTokenizer tokens = new StringTokenizer(line);
                // Lines with fewer than five tokens are skipped silently, and tokens after the
                // angle are ignored.
                if (tokens.countTokens() >= 5) {
                    try {
                        Decal decal = new Decal(tokens, this);
                        decor.add(decal);
                    } catch (NumberFormatException e) {
                        System.err.println("Decor parse error");
                    }
                }
            }

            fileReader.close();
        } catch(FileNotFoundException e) {
            System.err.println("No .hockey/decor file");
        } catch(IOException e) {
            System.err.println("Decor "+e);
        }
    }

    public void paint(Graphics2D g) {
        Iterator i = decor.iterator();
        while (i.hasNext()) {
            Decal decal = (Decal) i.next();
            decal.paint(g, this);
        }
    }
}
