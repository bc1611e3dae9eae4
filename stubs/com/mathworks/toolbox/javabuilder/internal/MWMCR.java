// Stand-in for the MATLAB Runtime's Java interface; the component's MATLAB code runs in GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A runtime bound to the folder of an unpacked archive, whose functions it calls in octave-cli. */
public class MWMCR
{
    private File fFolder;

    private MWMCR(File folder)
    {
        fFolder = folder;
    }

    /** Unpacks the archive of the options' source and returns a runtime bound to it. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass, String name,
                                    String id, int[] version) throws MWException
    {
        String location = options.extractLocation.folder;
        File folder = new File(location != null ? location : System.getProperty("user.home")
            + "/.mcrCache" + version[0] + "." + version[1] + "." + version[2], name);
        try (InputStream archive = options.getCtfSource().open(name)) {
            if (archive == null) {
                throw new IOException("no " + name + ".ctf");
            }
            ZipInputStream zip = new ZipInputStream(archive);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException(e.toString());
        }
        return new MWMCR(folder);
    }

    /** Gives the inputs as a list, an empty one for null. */
    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs == null ? new Object[0] : rhs);
    }

    /** Calls the function with no outputs and the strings as inputs. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(Arrays.asList(), Arrays.asList((Object[]) args), signature);
    }

    /** Calls the function, printing what it prints, and stores lhs.size() outputs in lhs as double[][]. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        if (fFolder == null) {
            throw new MWException("The runtime has been disposed");
        }
        int nargout = lhs.size();
        String inputs = ((List<Object>) rhs).stream().map(MWMCR::matrix).collect(Collectors.joining(", "));
        try {
            File dir = Files.createTempDirectory("mcr").toFile();
            try {
                File script = new File(dir, "call.m");
                File err = new File(dir, "err");
                Files.writeString(script.toPath(), "addpath(" + quote(fFolder.getPath()) + ");\n"
                    + (nargout == 0 ? "" : "[out{1:" + nargout + "}] = ") + signature.name + "(" + inputs + ");\n"
                    + "for k = 1:" + nargout + "\n  dlmwrite(sprintf('%s/%d', " + quote(dir.getPath())
                    + ", k), out{k}, ' ', 'precision', '%.17g');\nend\n");
                // Each call starts a separate octave-cli process on a generated script, unlike the
                // MATLAB Runtime, which runs the compiled functions in an engine loaded into the
                // JVM.
                Process octave = new ProcessBuilder("octave-cli", "-q", "-f", script.getPath()).redirectError(err).start();
                String printed = new String(octave.getInputStream().readAllBytes());
                if (octave.waitFor() != 0) {
                    throw new MWException(Files.readString(err.toPath()).trim());
                }
                System.out.print(printed);
                // Every output comes back as double[][] parsed from text, whatever its type,
                // unlike the MATLAB Runtime, which returns MWArray objects.
                for (int i = 0; i < nargout; i++)
                    lhs.set(i, Files.readAllLines(new File(dir, "" + (i + 1)).toPath()).stream()
                        .map(row -> Arrays.stream(row.replace("Inf", "Infinity").split(" "))
                            .mapToDouble(Double::parseDouble).toArray()).toArray(double[][]::new));
            } finally {
                for (File file : dir.listFiles())
                    file.delete();
                dir.delete();
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException(e.toString());
        }
    }

    /** Releases the runtime. */
    public void dispose()
    {
        fFolder = null;
    }

    private static String matrix(Object value)
    {
        if (value instanceof String) {
            return quote((String) value);
        }
        return (value instanceof double[][] ? Arrays.stream((double[][]) value).map(Arrays::toString)
            .collect(Collectors.joining(";", "[", "]")) : value instanceof double[]
            ? Arrays.toString((double[]) value) : value.toString()).replace("Infinity", "Inf");
    }

    private static String quote(String text)
    {
        return "'" + text.replace("'", "''") + "'";
    }
}
