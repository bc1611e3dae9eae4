/*
 * Checks the ClassZALLELIO component against one fixed data set whose expected network is CHAIN.
 * The tests cover the three call forms, the path and options constructors, failures after dispose,
 * the command-line main, and calls through an RMI proxy. Each test builds its own components, and
 * the TemporaryFolder rule gives each test a fresh directory. The main test swaps System.out and
 * System.err and restores them before asserting.
 */
package zallelio;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.rmi.Remote;
import java.rmi.registry.*;
import java.rmi.server.UnicastRemoteObject;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Tests of the component's jobs through <code>ClassZALLELIO</code>. */
public class ClassZALLELIOTest
{
    /** Rows 1, 2 and 3 a chain, each the one before plus a little noise; row 4 unrelated. */
    private static final double[][] DATA = new double[4][50];

    /** The network of DATA at lambda 0.1. */
    private static final double[][] CHAIN = {{0, 1, 0, 0}, {1, 0, 1, 0}, {0, 1, 0, 0}, {0, 0, 0, 0}};

    static {
        for (int k = 0; k < 50; k++) {
            DATA[0][k] = Math.sin(k);
            DATA[1][k] = DATA[0][k] + 0.4 * Math.sin(k * k);
            DATA[2][k] = DATA[1][k] + 0.4 * Math.cos(3 * k * k);
            DATA[3][k] = Math.cos(7 * k * k);
        }
    }

    /** A temporary folder. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The default archive and the three call forms, order0 left out in the last two. */
    @Test
    public void callForms() throws MWException
    {
        ClassZALLELIO component = new ClassZALLELIO();
        Object[] outputs = component.zallelio(3, DATA, 0.1, 2);
        // The first output must equal CHAIN exactly: symmetric links 1–2 and 2–3 and nothing for
        // row 4.
        assertArrayEquals(CHAIN, (double[][]) outputs[0]);
        // The second output must hold a value above 0.1 at row 2, column 3 and exactly 0 at row 1,
        // column 3, so only the chained link carries a weight.
        assertTrue(((double[][]) outputs[1])[1][2] > 0.1 && ((double[][]) outputs[1])[0][2] == 0);
        // The third output is expected to be a 1×1 matrix holding 1.
        assertArrayEquals(new double[][] {{1}}, (double[][]) outputs[2]);
        Object[] array = new Object[1];
        // The holder has length 1, so one output is filled. The inputs stop after lambda.
        component.zallelio(array, new Object[] {DATA, 0.1});
        // Arrays.asList over a one-element array gives a fixed-size list holding one null. It
        // supports set, which filling outputs needs, but not add.
        List<Object> list = Arrays.asList(new Object[1]);
        component.zallelio(list, Arrays.asList(DATA, 0.1));
        assertArrayEquals(CHAIN, (double[][]) array[0]);
        assertArrayEquals(CHAIN, (double[][]) list.get(0));
    }

    /** The path constructor, without and with the archive; options without a source get the default. */
    @Test
    public void constructors() throws Exception
    {
        String path = folder.getRoot().getPath();
        // The fresh folder has no zallelio.ctf, so building a component from it must fail.
        assertThrows(MWException.class, () -> new ClassZALLELIO(path));
        // Copies the archive from the test resources beside this class, after which the same path
        // works.
        Files.copy(getClass().getResourceAsStream("zallelio.ctf"), Paths.get(path, "zallelio.ctf"));
        assertArrayEquals(CHAIN, (double[][]) new ClassZALLELIO(path).zallelio(1, DATA, 0.1)[0]);
        // The archive is unpacked into a subfolder named after the component inside the given
        // path.
        assertTrue(new File(path, "zallelio/zallelio.m").exists());
        MWComponentOptions options = new MWComponentOptions(new MWCtfExtractLocation(path), null);
        assertArrayEquals(CHAIN, (double[][]) new ClassZALLELIO(options).zallelio(1, DATA, 0.1)[0]);
        // The constructor must not write its default source back into the caller's options object.
        assertNull(options.getCtfSource());
    }

    /** Four outputs, and calls after dispose and disposeAllInstances, throw. */
    @Test
    public void failedCallsThrow() throws MWException
    {
        ClassZALLELIO disposed = new ClassZALLELIO();
        // Asking for four outputs must fail, since the function gives fewer. The component is
        // disposed only afterwards.
        assertThrows(MWException.class, () -> disposed.zallelio(4, DATA, 0.1));
        disposed.dispose();
        // One disposed and two live components: disposeAllInstances must make the live ones fail
        // as well, and must not throw on the one already disposed.
        ClassZALLELIO[] components = {disposed, new ClassZALLELIO(), new ClassZALLELIO()};
        ClassZALLELIO.disposeAllInstances();
        for (ClassZALLELIO component : components)
            assertThrows(MWException.class, () -> component.zallelio(1, DATA, 0.1));
    }

    /** main prints the result for a data file, and the error for a missing one. */
    @Test
    public void main() throws Exception
    {
        File data = folder.newFile();
        // deepToString gives "[[a, b], [c, d]]". Replacing "], [" with a newline splits the rows,
        // and removing brackets and commas leaves lines of space-separated numbers.
        Files.writeString(data.toPath(), Arrays.deepToString(DATA).replace("], [", "\n").replaceAll("[\\[\\],]", ""));
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Errors go to the same capture, so one pattern can check both the result and the error
        // message, and their order.
        System.setErr(System.out);
        ClassZALLELIO.main(new String[] {data.getPath(), "0.1", "2"});
        // A missing file must be reported and main must return normally, or the test would stop
        // here.
        ClassZALLELIO.main(new String[] {"missing.txt", "0.1", "2"});
        // The streams are restored before asserting, so later output is no longer captured.
        System.setOut(out);
        System.setErr(err);
        // (?s) lets .* cross line breaks. The pattern requires the printed order line before the
        // missing-file message.
        assertTrue(printed.toString().matches("(?s).*order = 1.*unable to find file missing.txt.*"));
    }

    /** ClassZALLELIORemote served over RMI on this machine. */
    @Test
    public void remoteCalls() throws Exception
    {
        ClassZALLELIO component = new ClassZALLELIO();
        // Each call on the proxy is forwarded by reflection to the public ClassZALLELIO method
        // with the same name and parameter types.
        Remote served = (Remote) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ClassZALLELIORemote.class}, (proxy, method, args) -> ClassZALLELIO.class
                .getMethod(method.getName(), method.getParameterTypes()).invoke(component, args));
        System.setProperty("java.rmi.server.hostname", "localhost");
        Registry registry = LocateRegistry.createRegistry(0);
        registry.bind("zallelio", UnicastRemoteObject.exportObject(served, 0));
        ClassZALLELIORemote remote = (ClassZALLELIORemote) registry.lookup("zallelio");
        assertArrayEquals(CHAIN, (double[][]) remote.zallelio(1, DATA, 0.1)[0]);
        // Force-unexporting frees the served object and the registry's port before other tests
        // run.
        UnicastRemoteObject.unexportObject(served, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
