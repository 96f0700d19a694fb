package wannabe.j3d.geometry;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;

/**
 * Vértices de una superficie en cuadriláteros (4 vértices cada uno), con
 * normal y coordenada de textura por vértice, tal como los deja Quadrics.
 */
public class GeomBuffer {

  int numVerts = 0;
  float[] coords;
  float[] norms;
  float[] texs;
  Geometry computed = null;

  /**
   * The arrays hold nverts vertices. A further call to vertex writes past their end.
   */
  GeomBuffer(int nverts) {
    coords = new float[3 * nverts];
    norms = new float[3 * nverts];
    texs = new float[2 * nverts];
  }

  /**
   * Writes at index numVerts and advances it. Every four calls make one quad, in call order.
   */
  void vertex(double x, double y, double z, double nx, double ny, double nz,
              double u, double v) {
    coords[3 * numVerts] = (float) x;
    coords[3 * numVerts + 1] = (float) y;
    coords[3 * numVerts + 2] = (float) z;
    norms[3 * numVerts] = (float) nx;
    norms[3 * numVerts + 1] = (float) ny;
    norms[3 * numVerts + 2] = (float) nz;
    texs[2 * numVerts] = (float) u;
    texs[2 * numVerts + 1] = (float) v;
    numVerts++;
  }

  /**
   * QuadArray con coordenadas, y normales si flags&1, y coordenadas de
   * textura si flags&2. Queda como la geometría calculada.
   */
  public Geometry getGeom(int flags) {
    // flags bits: 1 adds normals and 2 adds texture coordinates. Higher bits are ignored here.
    int format = GeometryArray.COORDINATES;
    if ((flags & 1) != 0) format |= GeometryArray.NORMALS;
    if ((flags & 2) != 0) format |= GeometryArray.TEXTURE_COORDINATE_2;

    QuadArray qa = new QuadArray(numVerts, format);
    qa.setCoordinates(0, coords);
    if ((flags & 1) != 0) qa.setNormals(0, norms);
    if ((flags & 2) != 0) qa.setTextureCoordinates(0, 0, texs);
    computed = qa;
    return qa;
  }

  /**
   * The array built by the last getGeom, shared by whoever takes it from the cache.
   */
  public Geometry getComputedGeometry() {
    return computed;
  }

  public int getNumVerts() {
    return numVerts;
  }

  /**
   * Two triangles per quad.
   */
  public int getNumTris() {
    // numVerts/4 quads × 2 triangles. For example, 8 vertices give 4 triangles.
    return numVerts / 2;
  }

}
