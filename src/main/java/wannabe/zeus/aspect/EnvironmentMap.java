/*
 * Holds a luminance map over the sphere in latitude–longitude layout: w columns span azimuth 0 to
 * about 2π and h rows span polar angle 0 to π. Either constructor fills image, then computeCDF
 * turns it into per-pixel probabilities and their running sum, and createLuminanceImage builds the
 * grey picture. getSample inverts the running sum by binary search and returns the pixel's
 * direction with weight 1/probability, while getValueOf maps a direction back to its pixel
 * probability. As an AWT Canvas it also paints the grey picture.
 */
package wannabe.zeus.aspect;

import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.Raster;
import java.io.File;

import javax.swing.JFrame;

import wannabe.newgui.ESUtils;
import wannabe.newgui.ESZap;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.base.NormalizedVector;

public class EnvironmentMap extends Canvas {
	private static final long serialVersionUID = 1L;
	private static final float FOUR_PI = (float)(4.0*Math.PI);
	private float[] image; // 2D image in float
	private float dx,dy;
	private float totalL;
	private float[] cdf, pdf;
	private int w,h,sizeSqr;
	private Image luminance;
	private AlphaComposite composite;
	private Paint texture;
	private boolean clearSurface = true;
	private boolean clearOnce;
	private Toolkit toolkit;
	private BufferedImage bi;
	private BufferedImage bimg;
	private String name;
	
	public EnvironmentMap(int width, int height) {
		w = width; h = height;
		sizeSqr = w*h;
		name = "WA";
		// dx and dy are a pixel's angular width and height; 6.28319 is about 2π.
		dx = 6.28319f/(float)w;
		dy = (float)Math.PI/(float)h;
		image = new float[sizeSqr];
		float dcx = dx*0.5f;
		float dcy = dy*0.5f;
		totalL = 0;
		for ( int k = 0; k < sizeSqr; k++) {
			int i = k % w;
			int j = (int) Math.floor(k/w);
			float u = i*dx-1;
			float v = j*dy-1;
			u += dcx; v += dcy;
			// Outside the unit disk the square root is NaN and NaN <= 1 is false, so only pixels
			// whose centre (u,v) lies inside the disk get a random luminance and the rest stay 0.
			// With w = 100, dx ≈ 0.0628 and column 0's centre is u ≈ -0.969.
			float z  = (float)Math.sqrt(1.0f - u*u - v*v);
			if ( z <= 1.0f ) {
				image[k] = (float)Math.random();
				totalL = totalL + image[k];
			} else
				image[k] = 0.0f;
		}
		computeCDF();
		createLuminanceImage();
	}
	
	public EnvironmentMap(String imgName) {	
		// carga la imagen en formato java
		 BufferedImage img =
			  ESUtils.getBufferedImage(new File("wannabe/zeus/em/"+imgName));
		 // The path is relative to the working directory; if the file cannot be read, an ESZap is
		 // created with a message and the JVM exits with status 1.
		 if (img == null) {
			 new ESZap("No se puede leer la imagen wannabe/zeus/em/"+imgName);
			 System.exit(1);
		 }
		 
		Raster rgb = img.getData();
		w= img.getWidth();
		h = img.getHeight();
		sizeSqr = w*h;
		name = imgName;
		dx = 6.28319f/w;
		dy = (float)Math.PI/h;
		image = new float[w*h];
		float value3[] = new float[3];
		float L;
		totalL = 0;
		for (int k = 0; k < sizeSqr; k++) {
			int i = k %w;
			int j = (int) Math.floor(k/w);
			rgb.getPixel(i, j, value3);
			// getLuminance scales the channels to [0,1] in place; because the weights sum to 1, L
			// also lies in [0,1], which keeps the grey level in createLuminanceImage within 0–255.
			L = getLuminance(value3);
			image[k] = L;
			totalL += L;
			
		}
		computeCDF();
		createLuminanceImage();
	}

	
	private void computeCDF() {
		pdf = new float[sizeSqr];
		cdf = new float[sizeSqr];
		float sum = 0.0f;
		for (int i = 0; i<sizeSqr; i++) {
			// Each pixel's share of the total. For example, image {1,3} gives pdf {0.25,0.75} and
			// cdf {0.25,1.0}. An all-zero image makes every entry NaN.
			pdf[i] = image[i]/totalL;
			sum += pdf[i];
		}
		cdf[0] = pdf[0];
		for (int i = 1; i <sizeSqr; i++) {
			cdf[i] = cdf[i-1] + pdf[i];
		}
	}
	
	// 0.299f , 0.587f , 0.114f
	private float getLuminance(float[] v) {
		for ( int i=0; i<3; i++)
			v[i] /= 255.0f;
		return v[0]*0.299f+v[1]*0.587f+v[2]*0.114f;
	}
	
	public void createLuminanceImage() {

		int[] pix = new int[sizeSqr];
		for ( int k= 0; k < pix.length; k++) {

			// Example: 0.5 gives c = 127 and the opaque grey pixel 0xff7f7f7f.
			int c = (int)Math.floor(image[k]*255.0);
			pix[k] =  0xff000000 | (c<<16) | (c<<8) |  c ;
		}
		MemoryImageSource mis = new MemoryImageSource
        (w, h, pix, 0, w);
		luminance = createImage(mis);	
		bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		setSize(w, h); // the frame packs to the image size
	}

	public Image getLuminanceImage() { return luminance;}

	public void getNSamples(NormalizedVector local_in,int N, Sample[] y) {
		
		
		
		for (int i = 0; i<N; i++) {
			// i % N equals i here, so r falls in [i/N, (i+1)/N), one jittered value per stratum; y
			// must hold at least N entries.
			float r = (float)(((i %N) + Math.random())/(float)N);
			
			y[i] = getSample(r);
		}
		System.out.println("done!");
	}
	
	private Sample getSample(float r) {
		Sample s = new Sample();
		int k = Util.binarySearch(cdf, r);
		// k is row-major, so column k % w and row k / w; phi and theta are the pixel's
		// lower-corner angles, not its centre.
		int i = k%w;
		int j = k/w;
		float phi = i*dx;
		float theta = j*dy;
		// The azimuth passed on is 2π − phi − π/2; the weight 1/pdf[k] is infinite for a pixel of
		// zero probability.
		NormalizedVector p = Util.sphericalCoordsToVector(theta,6.28319f-phi-(float)(Math.PI/2.0));
		s.setValue( p,1.0f/pdf[k]);
		return s;
	}
	
	public float getValueOf( float theta, float phi) {

	
		// phi = 2π or theta = π would give i = w or j = h; they fall in the last column or row.
		int i = Math.min((int) Math.floor(phi/dx), w-1);
		int j = Math.min((int) Math.floor(theta/dy), h-1);
		// Example with w = 4, h = 2 (dx = dy = π/2): theta = 2.0 and phi = 3.5 give i = 2, j = 1
		// and k = 6.
		int k = j*w+i;
		if ( i > w || j >h)
			System.out.println(i+"x"+j+" "+k+" 1? "+sizeSqr);
		return pdf[k];
	}
	
	public float getValueOf(NormalizedVector v) {
		Vector2D angle = Util.vectorToSphericalCoords(v);
		// undoes getSample's mirrored and shifted azimuth, back to the image column
		float phi = 4.71239f - angle.y();
		// Example: azimuth 5.0 gives phi ≈ −0.288, which wraps to ≈ 5.995.
		return getValueOf(angle.x(), phi < 0 ? phi + 6.28319f : phi);
	}

	public float getIntegral() {
		float dtheta = (float)(Math.PI/32.0);
		float theta_0 = dtheta/2.0f;
		float dphi = 6.28319f/32.0f;
		float phi_0 = dphi/2.0f;
		
		float acum = 0;
		for (float theta  = theta_0; theta < (float)Math.PI; theta += dtheta) 
			for (float phi = phi_0; phi < 6.28319f; phi += dphi) {
				float pdf = getValueOf(theta,phi);
				// pdf is a pixel's share; over the pixel's solid angle dx*dy*sin(theta) it is a
				// density, summed over the sphere with a 32×32 midpoint grid weighted by sin(theta).
				acum = (float)(acum + pdf/(dx*dy*Math.sin(theta))*Math.sin(theta)*dtheta*dphi);
		}
		return acum;
	}
	
	public void paint(Graphics g) {
		Dimension d = getSize();
		Graphics2D g2 = createGraphics2D(d.width, d.height, bimg, g);
		render(d.width,d.height,g2);
		g2.dispose();
		if (bimg != null) { // display a bufferd image
			g.drawImage(bimg, 0, 0, null);
			toolkit.sync();
		}
    }
	
	  public Graphics2D createGraphics2D(int width, int height, BufferedImage bi, Graphics g) {
	        Graphics2D g2 = null;
	        if (bi != null) {
	            g2 = bi.createGraphics();
	        } else {
	            g2 = (Graphics2D) g;
	        }
	        // Set background of this canvas
	        g2.setBackground(getBackground());
	        Object AntiAlias = RenderingHints.VALUE_ANTIALIAS_ON;
	        Object Rendering = RenderingHints.VALUE_RENDER_SPEED;

	        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, AntiAlias);
	        g2.setRenderingHint(RenderingHints.KEY_RENDERING, Rendering);

	        // Clear the drawing area
	        if (clearSurface || clearOnce) {
	            g2.clearRect(0, 0, width, height);
	            clearOnce = false;
	        }
	        // Fill the background with the texture, if any
	        if (texture != null) {
	            g2.setComposite(AlphaComposite.SrcOver);
	            g2.setPaint(texture);
	            g2.fillRect(0, 0, width, height);
	        }
	        if (composite != null)
	            g2.setComposite(composite);
	        return g2;
	    }


	public void render(int w, int h, Graphics2D g2) {
        Graphics2D big = bi.createGraphics();


        // The parameters w and h shadow the image-size fields. bi is drawn here before the
        // luminance is painted into it, so this copy shows its previous contents, while the draw
        // at the origin shows the updated one.
        g2.drawImage(bi, 0, h, this);
        g2.drawString("JPEGImage ", 4, h*2-4);
        g2.drawLine(0, h, w, h);

        if (luminance != null) {
            big.drawImage(luminance, 0, 0, w, h, this);
        }
        g2.drawImage(bi,0,0,this);
        big.dispose();
        this.setSize(w, h);
    }

    public String toString() {
        // Recomputes the 32×32 integral on every call.
        return "EM "+name+" ("+w+","+h+") Integral "+ getIntegral();
    }
	

    public static void main(String[] args) {

		EnvironmentMap em = new EnvironmentMap("sinteticEM.jpg");
    	JFrame frame = new JFrame("EM example");

        frame.getContentPane().add(em);
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);	
    		System.out.println ("integral "+ em.getIntegral());
    	
    }
}
