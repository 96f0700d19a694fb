/*
 * Integer codes that name the editable properties of a scene object, such as its material colours,
 * geometry, font, text and file names. NOTHING (-1) means no property. The other codes run from 0
 * to 26 without gaps or repeats, so they can index a 27-slot array.
 */
package wannabe.newgui;

interface Props
{
    int NOTHING      = -1;
    int DIFFUSE      =  0;
    int SPECULAR     =  1;
    int EMISSIVE     =  2;
    int AMBIENT      =  3;
    int TEXT         =  4;  /* housetext */
    int COLOR        =  5;
    int TEXTURE      =  6;
    int POS          =  7;  /* position */
    int APPEARANCE   =  8;
    int SCALE        =  9;
    int TRANSPARENCY = 10;
    int HEIGHT       = 11;
    int WIDTH        = 12;
    int XDIVISIONS   = 13;
    int YDIVISIONS   = 14;
    int LENGTH       = 15; /* radius */
    int FNAME        = 16; /* fontname */
    int FSTYLE       = 17; /* fontstyle */
    int FSIZE        = 18; /* fontsize */
    int DENSITY      = 19;
    int ALIGNMENT    = 20;
    int BEHAVIOUR    = 21;
    int NAME         = 22;
    int MATERIAL     = 23;
    int NEEDS        = 24;
    int SHININESS    = 25;
    int FILES        = 26; /* nombres */
}
