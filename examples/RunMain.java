import com.elreto.loader.NativeClassLoader;
import java.util.Arrays;

// Loads class NAME through a NativeClassLoader and calls its main with the remaining arguments.
public class RunMain {
    public static void main(String[] args) throws Exception {
        Class<?> main = new NativeClassLoader().loadClass(args[0]);
        // Casting to Object passes the array as main's one argument, not as varargs.
        main.getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
