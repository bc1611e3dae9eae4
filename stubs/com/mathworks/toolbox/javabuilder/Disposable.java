// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** An object that holds resources until it is disposed. */
public interface Disposable
{
    /** Releases the resources. */
    void dispose();
}
