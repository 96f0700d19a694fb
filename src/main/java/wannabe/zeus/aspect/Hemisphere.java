package wannabe.zeus.aspect;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

// codifica, decodifica la información de 
// dirección en función del hemiesferio 
// de muestreo
public class Hemisphere extends DirCoder {
	
	public Hemisphere() {
		// Default frame: the normal and the viewer both lie along +z.
		super(new NormalizedVector(0.0f,0.0f,1.0f),
			  new NormalizedVector(0.0f,0.0f,1.0f));
	}
	
	public Hemisphere(NormalizedVector _normal, NormalizedVector _in) {
		super(_normal, _in);
	}
		
	// siempre en el hemisferio positivo
	public NormalizedVector toCartesian(float u, float v) {
		// Always takes z ≥ 0, unlike DirCoder, so (u,v) and toCircle form a round trip inside the
		// disk.
		float x = u, y=v;
		float incircle = 1.0f-x*x-y*y;
		if ( incircle < 0.0f) {
			System.out.println("CAUTION:  sqrt of a negative number "+incircle);
		}
		float z = Util.sqrt(incircle);
		
		Vector3D local = new Vector3D(x,y,z);
		return new NormalizedVector(local);
	}

}
