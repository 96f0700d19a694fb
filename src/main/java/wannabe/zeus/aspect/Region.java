package wannabe.zeus.aspect;

// guarda la información de una región en una estructura
public class Region {
	public float v1,v2;
	public float M;		// total volumen 
	public float[] childProb;
	public float prob;	// probabilidad de que sea elegido
	
	public float uM;	// max u
	public float vM;	// max v(uM)
	
	public float px,py,w,h;
	public float wabs,habs;
	public int code;
	
	public Region() {
		prob = 0;
		uM= 0;  M = 0; v2 = 0; v1 = 0;
		// One probability per quadtree child, so there are four entries.
		childProb = new float[4];
		code = 0;
		// The default bounds cover the whole disk square [-1,1]² with side 2.
		py = -1;  px = -1;
		habs =  wabs = 2.0f;
		h = w = 2.0f;
	}
	
	public void setBounds(float p1x, float p1y, float p2x, float p2y) {
		px = p1x;
		py = p1y;
		// w and h may come out negative if the points are given reversed; wabs and habs keep the
		// magnitudes.
		w = p2x -p1x;
		h = p2y -p1y;
		wabs = Math.abs(w);
		habs = Math.abs(h);
	}
	
	public String toString() {
		return "code ("+code+") bounds ("+px+","+py+","+w+","+h+")";
	}
}
