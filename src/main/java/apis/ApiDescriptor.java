package apis;

/**
 * Names the service API that a client talks to.
 */
public final class ApiDescriptor {
    public final String name;

    public ApiDescriptor(String name) {
        this.name = name;
    }
}
