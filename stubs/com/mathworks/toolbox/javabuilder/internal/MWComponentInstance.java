// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWException;

/** An instance of a component, bound to a runtime. */
public class MWComponentInstance<T> implements Disposable
{
    /** The runtime of this instance. */
    protected MWMCR fMCR;

    /** An instance bound to the given runtime. */
    public MWComponentInstance(MWMCR mcr) throws MWException
    {
        fMCR = mcr;
    }

    /** Releases the runtime. */
    public void dispose()
    {
        fMCR.dispose();
    }
}
