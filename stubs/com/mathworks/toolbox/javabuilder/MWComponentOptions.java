// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** Where a component's archive is read from and unpacked. */
public class MWComponentOptions
{
    /** Where the archive is unpacked. */
    public final MWCtfExtractLocation extractLocation;

    private MWCtfSource fSource;

    /** Options with an extract location and a source, which may be null. */
    public MWComponentOptions(MWCtfExtractLocation extractLocation, MWCtfSource source)
    {
        this.extractLocation = extractLocation;
        fSource = source;
    }

    /** A copy of the given options. */
    public MWComponentOptions(MWComponentOptions options)
    {
        this(options.extractLocation, options.fSource);
    }

    /** The source of the archive, or null. */
    public MWCtfSource getCtfSource()
    {
        return fSource;
    }

    /** Sets the source of the archive. */
    public void setCtfSource(MWCtfSource source)
    {
        fSource = source;
    }
}
