package wannabe.j3d.geometry;

/**
 * Superficies cuádricas en cuadriláteros, con eje Z y centradas en el origen.
 */
public class Quadrics {

  /**
   * Tronco de cono de z=-height/2 (radio lowr) a z=height/2 (radio highr):
   * xdiv divisiones alrededor del eje y ydiv a lo largo, un quad entre cada
   * dos anillos. outside: normales hacia fuera y caras vistas desde fuera.
   */
  public GeomBuffer cylinder(double lowr, double highr, double height,
                             int xdiv, int ydiv, boolean outside) {
    // Four vertices per quad and xdiv × ydiv quads.
    GeomBuffer gb = new GeomBuffer(4 * xdiv * ydiv);
    double sign = outside ? 1.0 : -1.0;
    // Normal del lado: (h cos, h sin, lowr-highr) normalizada.
    double len = Math.sqrt(height * height + (lowr - highr) * (lowr - highr));
    // height and lowr-highr must not both be 0, or len is 0 and the normals come out NaN. For
    // example, lowr 1, highr 0 and height 1 give nr = nz = 0.707 outside.
    double nr = sign * height / len;
    double nz = sign * (lowr - highr) / len;

    for (int j = 0; j < ydiv; j++) {
      for (int i = 0; i < xdiv; i++) {
        // Vertex order (i,j) (i+1,j) (i+1,j+1) (i,j+1) faces outward.
        int[] di = {0, 1, 1, 0};
        int[] dj = {0, 0, 1, 1};
        for (int k = 0; k < 4; k++) {
          // Inside faces take the four vertices in reverse, which flips the winding and the normal
          // side together.
          int kk = outside ? k : 3 - k;
          int ii = i + di[kk];
          int jj = j + dj[kk];
          // The last column reuses the first one's angle, so the seam has equal points.
          double ang = 2.0 * Math.PI * (ii % xdiv) / xdiv;
          // jj 0 is the bottom ring (lowr, z=-height/2) and jj ydiv is the top ring (highr,
          // z=height/2).
          double r = lowr + (highr - lowr) * jj / ydiv;
          double z = -height / 2.0 + height * jj / ydiv;
          gb.vertex(r * Math.cos(ang), r * Math.sin(ang), z,
                  nr * Math.cos(ang), nr * Math.sin(ang), nz,
                  (double) ii / xdiv, (double) jj / ydiv);
        }
      }
    }
    return gb;
  }

  /**
   * Disco de radio r en el plano z=0, con normal +Z si outside y -Z si no:
   * un quad por sector con el centro repetido.
   */
  public GeomBuffer disk(double r, int xdiv, boolean outside) {
    GeomBuffer gb = new GeomBuffer(4 * xdiv);
    double nz = outside ? 1.0 : -1.0;

    // Each sector's quad repeats the centre, so it draws as a triangle.
    for (int i = 0; i < xdiv; i++) {
      // centro, borde i, borde i+1, centro: antihorario visto desde +Z
      int[] di = {-1, 0, 1, -1};
      for (int k = 0; k < 4; k++) {
        // Reversing the order for the inside face turns the winding to face -Z.
        int kk = outside ? k : 3 - k;
        if (di[kk] < 0) {
          gb.vertex(0.0, 0.0, 0.0, 0.0, 0.0, nz, 0.5, 0.5);
        } else {
          // The texture maps the disk onto the circle of radius 0.5 around (0.5, 0.5). For
          // example, angle 0 gives (1, 0.5).
          double ang = 2.0 * Math.PI * ((i + di[kk]) % xdiv) / xdiv;
          double x = Math.cos(ang), y = Math.sin(ang);
          gb.vertex(r * x, r * y, 0.0, 0.0, 0.0, nz, 0.5 + 0.5 * x,
                  0.5 + 0.5 * y);
        }
      }
    }
    return gb;
  }

}
