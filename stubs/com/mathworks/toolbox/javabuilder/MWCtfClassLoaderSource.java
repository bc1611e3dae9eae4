// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Reads the archive beside a class through its class loader. */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    /** Reads the archive from the package of the given class. */
    public MWCtfClassLoaderSource(Class<?> componentClass)
    {
        fClass = componentClass;
    }

    public InputStream open(String componentName)
    {
        return fClass.getResourceAsStream(componentName + ".ctf");
    }
}
