/*
 * Vertex of a mesh holding its creation index, a position as a double or float point, texture
 * coordinates, a color and a normal. Each way of setting a position also derives the texture
 * coordinates from the absolute x and z values, and a later setPoint2f call replaces them. export
 * writes each field that is set as one indented line.
 */
package wannabe.j3d;

import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Vértice: índice de creación, posición, color, normal, uv
 */
public class Vertex {
	private boolean debug=false;
	//TODO Incrementar los tipos de datos por vertex: Color4f, tgA
	int ind;
	Point3d point3d; //posición
	Point3f point3f; //posición
	Point2f point2f; //uv
	Point3f color; //rgb
	Vector3f normal;

	public Vertex(int i) {
		ind = i;
		color=null;
		normal=null;
		point3d=null;
		point3f=null;
		point2f=null;
	}

	public Vertex(int i, Point3d p) {
		ind = i;
		color=null;
		normal=null;
		point3d=p;
		point2f=null;
	}

	/**
	 * Texture coordinates come from the absolute x and z, so position (-1.5, 2, 0.25) gives uv
	 * (1.5, 0.25).
	 */
	public Vertex(int i, Vector3f n, Point3d p) {
		ind = i;
		color=null;
		normal=n;
		point3d=p;
		point2f=new Point2f((float)Math.abs(p.x),(float)Math.abs(p.z));
	}

	public Vertex(int i, Vector3f n, Point3f p) {
		ind = i;
		color=null;
		normal=n;
		point3f=p;
		point2f=new Point2f(Math.abs(p.x),Math.abs(p.z));
	}

	public int getIndice(){
		return ind;
	}

	public Point3f getColor(){
		return color;
	}

	public Vector3f getNormal(){
		return normal;
	}

	public Point3d getPoint3d(){
		return point3d;
	}

	public Point3f getPoint3f(){
		return point3f;
	}

	public Point2f getPoint2f(){
		return point2f;
	}

	public void setColor(Point3f c){
		if(debug)System.out.println("Vertex color "+c.toString());
		color=c;
	}

	public void setNormal(Vector3f n){
		normal=n;
		if(debug)System.out.println("Vertex normal "+n.toString());
	}

	/**
	 * Sums normals from neighbouring faces and renormalizes in place, so (1,0,0) then (0,1,0)
	 * gives about (0.707, 0.707, 0). The first vector given is stored by reference and later calls
	 * change it.
	 */
	public void ponNormal(Vector3f n){
		if(normal!=null){
			normal.add(n);
			normal.normalize();
		}else normal=n;
	}

	public void setPoint3d(Point3d p){
		point3d=p;
		if(debug)System.out.println("Vertex pos "+p.toString());
		point2f=new Point2f((float)Math.abs(p.x),(float)Math.abs(p.z));
	}

	public void setPoint3f(Point3f p){
		point3f=p;
		if(debug)System.out.println("Vertex pos "+p.toString());
		point2f=new Point2f(Math.abs(p.x),Math.abs(p.z));
	}

	public void setPoint2f(Point2f uv){
		if(debug)System.out.println("Vertex tex "+uv.toString());
		point2f=uv;
	}

	/**
	 * Divides the point by scale before taking absolute x and z, so (4, 1, -2) with scale 2 gives
	 * uv (2, 1).
	 */
	public void setPoint2fFrom(Point3f uv, float scale){
		Point3f p3Scaled = new Point3f(uv);
		p3Scaled.scale(1/scale);
		point2f=new Point2f(Math.abs(p3Scaled.x),Math.abs(p3Scaled.z));
		if(debug)System.out.println("Vertex tex "+point2f.toString());
	}

	public String toString(){
		return "Vertex_"+ind+" ["+point3f+"|"+normal+"] \n";
	}

	/**
	 * Lines come out in a fixed order: normal, irrad color, uv, float position, then double
	 * position.
	 */
	public String export(String tabs){
		String txt="";
		if(normal!=null)txt+=tabs+"      normal"+normal.toString()+"\n";
		if(color!=null)txt+=tabs+"      irrad"+color.toString()+"\n";
		if(point2f!=null)txt+=tabs+"      uv"+point2f.toString()+"\n";
		if(point3f!=null)txt+=tabs+"      "+point3f.toString()+"\n";
		if(point3d!=null)txt+=tabs+"      "+point3d.toString()+"\n";
		return txt;
	}

	/**
	 * Overloads equals instead of overriding Object.equals. When both positions are set, only
	 * point3d decides the position check. Normal must not be null, and with no position set only
	 * the normals are compared.
	 */
	public boolean equals(Vertex aV){
			boolean eq=true;
			if(point3f!=null)eq=point3f.equals(aV.point3f);
	        if(point3d!=null)eq=point3d.equals(aV.point3d);
			if(eq&&
            normal.equals(aV.normal))return true;
            return false;
	}
}
