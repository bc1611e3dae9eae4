package zallelio;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The <code>ClassZALLELIORemote</code> interface provides the remote
 * interface for calling functions from the <code>zallelio</code> package.
 */
public interface ClassZALLELIORemote extends Poolable
{
    /**
     * Invokes the <code>zallelio</code> MATLAB function, and returns resulting data from
     * calling the function.
     *
     * @param nargout Number of outputs for the MATLAB function.
     * @param rhs Array of function inputs.
     * @return Array of the specified number of outputs.
     *
     * @see MATLAB documentation for details on nargin/nargout.
     */
    public Object[] zallelio(int nargout, Object... rhs) throws RemoteException;

    /**
     * Disposes resources associated with this object.
     */
    void dispose() throws RemoteException;
}
