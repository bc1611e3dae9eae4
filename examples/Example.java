/*
 * Computes a network for four generated rows twice, first by calling ClassZALLELIO directly and
 * then through a ClassZALLELIORemote proxy exported over RMI on a loopback registry, so both
 * printed results come from the same component instance. The shutdown at the end disposes the
 * component through the remote interface, unexports the served object and then the registry, and
 * finally disposes all component instances.
 */
import java.lang.reflect.*;
import java.rmi.RemoteException;
import java.rmi.registry.*;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import zallelio.ClassZALLELIO;
import zallelio.ClassZALLELIORemote;

/** Calls the component directly, then through <code>ClassZALLELIORemote</code> served over RMI. */
public class Example
{
    /** Runs the example. */
    public static void main(String[] args) throws Exception
    {
        // Rows 1 to 3 a chain with a little noise; row 4 unrelated.
        double[][] data = new double[4][50];
        for (int k = 0; k < 50; k++) {
            data[0][k] = Math.sin(k);
            data[1][k] = data[0][k] + 0.4 * Math.sin(k * k);
            data[2][k] = data[1][k] + 0.4 * Math.cos(3 * k * k);
            data[3][k] = Math.cos(7 * k * k);
        }
        ClassZALLELIO component = new ClassZALLELIO();
        // The first argument asks for three outputs, and the rest are the function's inputs: the
        // data rows, lambda 0.1 and 2.
        System.out.println(Arrays.deepToString(component.zallelio(3, data, 0.1, 2)));

        // The host's part, on loopback: a proxy that hands each call to the component.
        System.setProperty("java.rmi.server.hostname", "localhost");
        Object served = Proxy.newProxyInstance(Example.class.getClassLoader(),
            new Class<?>[] {ClassZALLELIORemote.class}, (proxy, method, arguments) -> {
                try {
                    // The handler looks up ClassZALLELIO's public method with the same name and
                    // parameter types, so every method of the remote interface needs such a match,
                    // or the lookup throws NoSuchMethodException.
                    return ClassZALLELIO.class.getMethod(method.getName(), method.getParameterTypes())
                        .invoke(component, arguments);
                } catch (InvocationTargetException e) {
                    // Reflection wraps the component's own exception, so it is unwrapped here,
                    // letting the RemoteException carry the component's message and cause.
                    throw new RemoteException(e.getCause().getMessage(), e.getCause());
                }
            });
        // Port 0 lets the system pick a free port.
        Registry registry = LocateRegistry.createRegistry(0);
        registry.bind("zallelio", UnicastRemoteObject.exportObject((ClassZALLELIORemote) served, 0));
        ClassZALLELIORemote remote = (ClassZALLELIORemote) registry.lookup("zallelio");
        System.out.println(Arrays.deepToString(remote.zallelio(3, data, 0.1, 2)));
        remote.dispose();
        // Force-unexporting the object and the registry releases the RMI threads that would
        // otherwise keep the JVM running after main returns.
        UnicastRemoteObject.unexportObject((ClassZALLELIORemote) served, true);
        UnicastRemoteObject.unexportObject(registry, true);
        ClassZALLELIO.disposeAllInstances();
    }
}
