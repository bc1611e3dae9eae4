package zallelio;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * <code>ZallelioMCRFactory</code> is responsible for creating
 * <code>MWMCR</code> instances for the MATLAB component.  <code>MWMCR</code>
 * handles all interaction with the MATLAB Runtime.
 *
 */

public class ZallelioMCRFactory
{
    /**
     * Component's uuid
     */
    private static final String sComponentId = "pca_cmi_EAF74934E3E7A1C5DD651F547E8FC6E3";

    /**
     * Component name
     */
    private static final String sComponentName = "zallelio";

    /**
     * Options used to create the MWMCR instance
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(ZallelioMCRFactory.class)
        );


    /**
     * Don't allow public instantiation
     */
    private ZallelioMCRFactory() {}


    /**
     * Returns a new <code>MWMCR</code> instance using the the specified
     * options for locating the component's CTF archive. 
     *
     * IMPORTANT: The <code>MWMCR</code> instance must be disposed by calling
     * <code>dispose</code> when it is no longer needed
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions throws NullPointerException here. When no archive source is set,
        // the default class-loader source goes on a new options object, so the caller's own object
        // is left without it.
        if (null == componentOptions.getCtfSource()) {
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, 
            ZallelioMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{9,0,1}
        );
    }

    /**
     * Returns a new <code>MWMCR</code> instance using the default options
     * for locating the component's CTF archive.
     *
     * IMPORTANT: The <code>MWMCR</code> instance must be disposed by calling
     * <code>dispose</code> when it is no longer needed
     */
    public static MWMCR newInstance() throws MWException
    {
        // The defaults extract the archive to the cache and read it through this factory's class
        // loader.
        return newInstance(sDefaultComponentOptions);
    }
}
