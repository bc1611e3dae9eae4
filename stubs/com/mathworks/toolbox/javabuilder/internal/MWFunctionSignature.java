// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

/** The name and the numbers of outputs and inputs of a MATLAB function. */
public class MWFunctionSignature
{
    /** The function's name. */
    public final String name;

    /** A signature; Octave itself checks the numbers of outputs and inputs. */
    public MWFunctionSignature(int nargout, boolean varargout, String name, int nargin, boolean varargin)
    {
        this.name = name;
    }
}
