package zallelio;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The <code>ClassZALLELIO</code> class wraps the MATLAB <code>zallelio</code>
 * package, implemented in MATLAB.
 *
 * <p>The <code>ClassZALLELIO</code> object is a wrapper of the MATLAB
 * <code>zallelio</code> package, enabling an exchange of data
 * between Java and MATLAB.
 */
public class ClassZALLELIO extends MWComponentInstance<ClassZALLELIO>
{
    /**
     * The <code>HashSet</code> of currently active instances of the
     * <code>ClassZALLELIO</code> object.
     */
    private final static Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * The singleton signature object shared by instances of the
     * <code>ClassZALLELIO</code> object.
     */
    private static final MWFunctionSignature sZallelioSignature = new MWFunctionSignature(3,
                                                                    false,
                                                                    "zallelio",
                                                                    3,
                                                                    false);

    /**
     * Constructs a new instance of the <code>ClassZALLELIO</code> object.
     *
     * @param componentState State provided by the MATLAB runtime.
     */
    private ClassZALLELIO(final MWMCR componentState) throws MWException
    {
        // If the runtime rejects this state, the constructor throws before registration, so a
        // failed instance never enters sInstances.
        super(componentState);
        // Add to HashSet of all object instances
        //
        // Note: must be synchronized because disposeAllInstances references HashSet
        synchronized(ClassZALLELIO.class) {
            sInstances.add(this);
        }
    }

    /**
     * Created a new instance of the <code>ClassZALLELIO</code> object using
     * the default CTF archive.
     */
    public ClassZALLELIO() throws MWException
    {
        // Uses the factory defaults: the archive is read through the factory's class loader and
        // extracted to the cache.
        this(ZallelioMCRFactory.newInstance());
    }

    /**
     * Creates a helper object to communicate with the CTF archive at the specified local path.
     */
    private static MWComponentOptions getPathToComponentOptions(String pathToComponent)
    {
        // The same path serves both as where the archive is read from and where it is extracted.
        return new MWComponentOptions(
            new MWCtfExtractLocation(pathToComponent),
            new MWCtfDirectorySource(pathToComponent));
    }

    /**
     * Created a new instance of the <code>ClassZALLELIO</code> object, using
     * the absolute path to the CTF archive as a parameter.
     *
     * @param pathToComponent Absolute path to the CTF archive.
     */
    public ClassZALLELIO(String pathToComponent) throws MWException
    {
        this(ZallelioMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }

    /**
     * Created a new instance of the <code>ClassZALLELIO</code> object using a
     * custom <code>MWComponentOptions</code> object.
     *
     * @param componentOptions Options for the new <code>ClassZALLELIO</code> object that define where the
     * extracted CTF archive should be written and where the CTF archive should be
     * read from at runtime.
     */
    public ClassZALLELIO(MWComponentOptions componentOptions) throws MWException
    {
        this(ZallelioMCRFactory.newInstance(componentOptions));
    }

    /**
     * Frees native resources associated with this object
     */
    public void dispose()
    {
        // Removal sits in finally so the instance leaves sInstances even when releasing native
        // resources throws.
        try {
            super.dispose();
        } finally {
            synchronized(ClassZALLELIO.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Invoke main from the <code>zallelio</code> package, runs the package
     * from the Java interface.
     *
     * <p>MATLAB package main is provided an array of <code>String</code> objects.
     */
    public static void main (String[] args)
    {
        try {
            // This runtime is local to main and never added to sInstances, so disposeAllInstances
            // does not reach it.
            MWMCR mcr = ZallelioMCRFactory.newInstance();
            mcr.runMain( sZallelioSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            // Every failure is printed rather than propagated, so main itself never throws.
            t.printStackTrace();
        }
    }

    /**
     * Disposes of all instances of <code>ClassZALLELIO</code> which are currently active.
     */
    public static void disposeAllInstances()
    {
        // This is the same class lock the constructor and dispose take, so no instance can
        // register or unregister while the set is walked and cleared.
        synchronized(ClassZALLELIO.class) {
            for (Disposable instance : sInstances.toArray(new Disposable[0]))
                instance.dispose();
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>zallelio </code>
     * MATLAB function.
     *
     * @param lhs List of resulting outputs.
     * @param rhs List of function inputs.
     *
     * @see MATLAB documentation for details on nargin/nargout.
     */
    public void zallelio(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sZallelioSignature);
    }

    /**
     * Provides the standard interface for calling the <code>zallelio </code>
     * MATLAB function.
     *
     * @param lhs Array of resulting outputs.
     * @param rhs Array of function inputs.
     *
     * @see MATLAB documentation for details on nargin/nargout.
     */
    public void zallelio(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList returns fixed-size lists backed by the given arrays, so outputs written
        // through the list land in the caller's lhs array.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sZallelioSignature);
    }

    /**
     * Invokes the <code>zallelio</code> MATLAB function, and returns resulting data from
     * calling the function.
     *
     * @param nargout Number of outputs for the MATLAB function; sets the length of the
     * <code>Object[]</code> returned by this method.
     * @param rhs Array of function inputs.
     *
     * @see
     * MATLAB documentation for details on nargin/nargout.
     */
    public Object[] zallelio(int nargout, Object... rhs) throws MWException
    {
        // The result has exactly nargout slots; zero gives an empty array and a negative value
        // throws NegativeArraySizeException.
        Object[] lhs = new Object[nargout];
        // This list is backed by lhs, so outputs stored through it are what this method returns.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sZallelioSignature),
                    sZallelioSignature);
        return lhs;
    }
}
