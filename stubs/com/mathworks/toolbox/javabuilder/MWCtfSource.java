// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's archive is read from. */
public abstract class MWCtfSource
{
    /** Opens the archive <code>componentName.ctf</code>, or returns null when it is not there. */
    public abstract InputStream open(String componentName) throws IOException;
}
