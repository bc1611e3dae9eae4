// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** Where a component's archive is unpacked. */
public class MWCtfExtractLocation
{
    /** Unpacks into the user's cache folder of the runtime version. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    /** The folder, or null for the cache. */
    public final String folder;

    /** Unpacks into the given folder. */
    public MWCtfExtractLocation(String folder)
    {
        this.folder = folder;
    }
}
