package wannabe.realistic;

/** Measured optical constants of materials: wavelength (nm), refractive index n and
 * extinction coefficient k, wavelengths ascending.
 * Aluminium: handbook values at 50 nm steps, taken to 10 nm steps linearly.
 */
public class Material
{
    /**
     * The three arrays are parallel, with entry i of IOR and IOE belonging to LAMBDA entry i. Each
     * has 32 entries, 400 to 710 nm, so lookups must keep them the same length.
     */
    public static final double[] LAMBDA_ALUMINIUM = {
        400, 410, 420, 430, 440, 450, 460, 470, 480, 490, 500, 510, 520, 530, 540, 550, 560,
        570, 580, 590, 600, 610, 620, 630, 640, 650, 660, 670, 680, 690, 700, 710 };

    public static final double[] IOR_ALUMINIUM = {
        0.490, 0.516, 0.542, 0.568, 0.594, 0.620, 0.650, 0.680, 0.710, 0.740, 0.770, 0.808,
        0.846, 0.884, 0.922, 0.960, 1.008, 1.056, 1.104, 1.152, 1.200, 1.254, 1.308, 1.362,
        1.416, 1.470, 1.542, 1.614, 1.686, 1.758, 1.830, 1.944 };

    public static final double[] IOE_ALUMINIUM = {
        4.860, 4.982, 5.104, 5.226, 5.348, 5.470, 5.592, 5.714, 5.836, 5.958, 6.080, 6.202,
        6.324, 6.446, 6.568, 6.690, 6.804, 6.918, 7.032, 7.146, 7.260, 7.366, 7.472, 7.578,
        7.684, 7.790, 7.894, 7.998, 8.102, 8.206, 8.310, 8.372 };
}
