// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the archive from a folder. */
public class MWCtfDirectorySource extends MWCtfSource
{
    private final String fFolder;

    /** Reads the archive from the given folder. */
    public MWCtfDirectorySource(String folder)
    {
        fFolder = folder;
    }

    public InputStream open(String componentName) throws IOException
    {
        return new FileInputStream(new File(fFolder, componentName + ".ctf"));
    }
}
