package wannabe.realistic;

/**
 * Datos de un modelo de BRDF: identificador corto, nombre largo y el vector de
 * parametros, indexado por el id de parametro de TheParams.
 */
public class BrdfInfo
{
    private String shortName;
    private String longName;
    private float[] params;

    public BrdfInfo(String _short, String _long, float[] _params)
    {
        // The array is stored as given, not copied, so later changes by the caller show through
        // getParams.
        shortName = _short;
        longName = _long;
        params = _params;
    }

    public String getShort() { return shortName; }

    public String getLong() { return longName; }

    public float[] getParams() { return params; }
}
