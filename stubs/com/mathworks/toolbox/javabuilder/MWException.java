// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** An error of the runtime or of the MATLAB code that it runs. */
public class MWException extends Exception
{
    /** An error with the given message. */
    public MWException(String message)
    {
        super(message);
    }
}
