/*
 * Static helpers for the Swing GUI: they build menu items and image buttons, search arrays, check
 * the Java version, read and write text files, find classpath resources and load images, copy
 * files and sort names. Resource lookups resolve against the class cached in cls. The first static
 * lookup fills cls from Bar.handle, and getOutURL replaces it with the class of handle; later
 * lookups reuse whichever class is cached. Image loading blocks on one MediaTracker that is
 * created on Bar.handle, so Bar.handle must be set before any image or resource helper runs.
 */
package wannabe.newgui;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

public class ESUtils
{
    /**
     * Each new instance overwrites the static handle, so getOutURL resolves against the class of
     * the latest instance.
     */
    public ESUtils()
    {
        handle = this;
    }

    public static JMenuItem getMI(String s, ActionListener a)
    {
        JMenuItem mi = new JMenuItem(s);
        mi.addActionListener(a);
        return mi;
    }


    /**
     * The icon comes from getSystemImage, so s is a file name under images/. The button repeats
     * and starts disabled, so callers must enable it themselves.
     */
    static FlashButton getButton(String s, ActionListener al)
    {
        FlashButton b;

        b = new FlashButton(
                ESUtils.getSystemImage(s),null, ESUtils.DIM, al, null);

        b.setRepeat(true);
        b.setEnabled(false);
        return b;
    }

    /**
     * Linear search that returns the first matching index, or -1 when absent. For example,
     * {"a","b","a"} with "a" gives 0. A null item throws, because equals is called on it.
     */
    static int getArrayPos(String[] buffer, String item)
    {
        int n = buffer.length, i;
        for(i = 0; i < n; i++)
            if(item.equals(buffer[i])) break;
        if(i == n) return -1;
        else return i;
    }

    /**
     * Unboxes item first, so a null item throws NullPointerException before any search.
     */
    static int getArrayPos(int[] buffer, Integer item)
    {
        int n = buffer.length, i; int x = item.intValue();
        for(i = 0; i < n; i++)
            if(x == buffer[i]) break;
        if(i == n) return -1;
        else return i;
    }

    public static boolean checkVersion()
    {
        String vers = System.getProperty("java.version");

        // A lexicographic string comparison, not a numeric one. "1.1.8" sorts below "1.2" and
        // shows the warning frame, while "11.0.2" passes because '1' sorts after '.'.
        if(vers.compareTo("1.2") < 0)
        {
            Frame fr = new Frame("La version de java es antigua");
            JLabel title = new JLabel();
            title.setFont(MSG_FONT);
            title.setText("  Este programa debe ejecutarse con Java VM 1.2 o superior.  ");
            fr.setLayout(new FlowLayout());
            fr.add(title);
            fr.addWindowListener(
            new WindowAdapter() {
                	// Closing the warning frame ends the whole program. The method itself returns
                	// false at once and does not wait.
                	public void windowClosing(WindowEvent we)
                	{ System.exit(0); } } );
            fr.pack();
            fr.setVisible(true);
            return false;
        }
        return true;
    }

    public static boolean saveStringAsFile(String st, File file)
    {
        // The tokenizer splits on CR and LF together and skips runs of delimiters, so empty lines
        // vanish. "a\n\nb" is written as "a\r\nb\r\n".
        StringTokenizer stk = new StringTokenizer(st,"\r\n");
        String line;

        // Any existing file is deleted first. If the write then fails, an ESZap is built with the
        // file name and false is returned.
        if(file.exists()) file.delete();

        try (BufferedWriter bw =
                new BufferedWriter(new FileWriter(file))) {
            while(stk.hasMoreTokens()){
                line = stk.nextToken();
                bw.write(line, 0, line.length());
                bw.write("\r\n", 0, 2);
            }
        } catch (IOException ioe)
        {new ESZap("Error escribiendo: " + file.getName());
         return false;
        }

        return true;
    }

    /**
     * Returns null when the resource is missing or a read fails. Every 0x0D byte is dropped, so
     * CRLF becomes LF. The bytes are decoded with the platform default charset.
     */
    public static String getSystemFileAsString(String name)
    {
        if(cls == null)
            cls = Bar.handle.getClass();

        int bufLen = 256;
        byte[] content = new byte[1];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bufLen);
        byte cr = 0x0D;

        try (InputStream ins = cls.getResourceAsStream(name)) {
            if(ins == null) return null;

            // copy byte by byte, dropping carriage returns
            while(ins.read(content,0,1) > -1)
                if(content[0] != cr)
                    baos.write(content, 0, 1);
        } catch (IOException ioe) { return null; }

        return baos.toString();
    }

    public static String getFileAsString(File file)
    {
        // Returns null for a missing file. The buffer is sized from file.length() cast to int, and
        // the bytes are decoded with the default charset.
        if(!file.exists()) return null;

        int fileLen = (int)file.length();
        byte[] content = new byte[fileLen];

        try (BufferedInputStream bis =
                new BufferedInputStream(new FileInputStream(file))) {

            bis.read(content,0,fileLen);
        } catch (IOException ioe) { return null; }

        return new String(content,0,fileLen);
    }



    public static URL getESURL(String name)
    {
        URL url;

        if(cls == null)
            cls = Bar.handle.getClass();

        // The relative name resolves inside the package of the cached class, so the image must sit
        // in an images folder beside that class.
        url = cls.getResource("images/" + name);
        if(url == null) return null;
        else return url;
    }

    public URL getOutURL(String name)
    {
        URL url;
        // Replaces the shared cls, so later getESURL and getSystemFileAsString calls also resolve
        // against the class of handle.
        cls = handle.getClass();
        url = cls.getResource("images/" + name);
        if(url == null) return null;
        else return url;
    }

    static Image getSystemImage(String name)
    {
        return loadImage(
            Toolkit.getDefaultToolkit().getImage(getESURL(name)));
    }


    public static BufferedImage getBufferedImage(File f)
    {
        if(!f.exists()) return null;

        String fileName = f.getName();
        BufferedImage bi = null;
        Image im;

        // Only the .jpg and .JPG extensions take the JPEG decoder path. Other names, ".jpeg"
        // included, are loaded through the Toolkit and redrawn. On a decoder failure an ESZap is
        // built and null is returned.
        if(fileName.endsWith(".jpg") || fileName.endsWith(".JPG")){
            try (FileInputStream fin = new FileInputStream(f)) {
                JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fin);
                bi = decoder.decodeAsBufferedImage();
            } catch (Exception e){
               new ESZap("Error leyendo imagen JPEG.");
               return null;
            }
        } else if((im = getImage(f)) != null){
                // The width and height are known here because loadImage waited for the load and
                // rejected widths of zero or less. The copy is always TYPE_INT_RGB, so any alpha
                // is lost.
                bi = new BufferedImage(im.getWidth(null), im.getHeight(null),
                                       BufferedImage.TYPE_INT_RGB);
                Graphics2D g2d = bi.createGraphics();
                g2d.drawImage(im,0,0,null);
        }
        return bi;
    }

    public static Image getImage(File f)
    {
        return loadImage(
            Toolkit.getDefaultToolkit().getImage(f.getAbsolutePath()));
    }

    /* mediatracker utilities */
    static Image loadImage(Image im)
    {
        // Blocks the caller until the image finishes loading. Any exception, interruption
        // included, returns null. The tracker is created lazily with Bar.handle as its component.
        try {
        if(tracker == null)
            tracker = new MediaTracker(Bar.handle);

        // Every image is registered under ID 0 and removed once loaded, so each wait covers only
        // this image.
        tracker.addImage(im,0);
        tracker.waitForID(0);
        tracker.removeImage(im,0);
        } catch(Exception e){ return null; }
        // A width of zero or less means the image failed to load, so null is returned instead of
        // an unusable image.
        if(im.getWidth(null) <= 0) return null;
        return im;
    }



    static void copyFile(File inf, File outf)
    {
        // Copies in chunks the size of the static LayoutFile.buf, which other code may also use.
        // The loop ends when read returns 0 or -1.
        byte[] buf = LayoutFile.buf;
        try (FileInputStream fis = new FileInputStream(inf);
             FileOutputStream fos = new FileOutputStream(outf)) {

        int i;
        while((i = fis.read(buf)) > 0)
            fos.write(buf,0,i);

        } catch(IOException ioe){
            // On error the streams are closed, and a partly written target may remain.
            new ESZap("Error " + ioe.getMessage() + " copying files");
        }
    }


    /**
     * Sorts the first count entries in ascending String.compareTo order, which is case-sensitive.
     * Each pass moves the largest remaining name to index top, then shrinks top, and a pass with
     * no swap ends the sort. {"c","a","b"} becomes {"a","b","c"} after one pass, and a second pass
     * confirms it. A count of 0 or 1 returns at once.
     */
    static void textBubbleSort(String[] names, int count)
    {
        boolean changes;
        int top = count - 1;

        while(true)
        {
            changes = false;
            for(int i = 0; i < top; i++)
                if(names[i].compareTo(names[i+1]) > 0)
                {
                    String t = names[i+1];
                    names[i+1] = names[i];
                    names[i] = t;

                    changes = true;
                }
            if(changes) top--;
            else break;
        }
    }


    /**
     * Icon size passed to every button built by getButton.
     */
    static Dimension DIM = new Dimension(30,30);

    public static Font MSG_FONT = new Font("dialog", Font.BOLD, 12);
    static String PRODUCT = " Wannabe Amazing ";

    /**
     * Shared by all loadImage calls and created on first use.
     */
    static MediaTracker tracker;

    public static Class cls;
    public static ESUtils handle;
}
