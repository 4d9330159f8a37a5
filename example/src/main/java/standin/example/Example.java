// The host's part: starts the host stand-in with the mods of the build and reads the player's
// lines from standard input.
package standin.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.neoforged.fml.ModContainer;

import standin.host.Host;

/**
 * Stdin is read as UTF-8. Each prompt is flushed by hand because print adds no newline.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // The first argument, when given, is the game folder; otherwise target/game under the
        // working directory. The host must be started before its mods, command roots or input are
        // queried.
        Host host = Host.builder().gameDir(Path.of(args.length > 0 ? args[0] : "target/game")).start();
        for (ModContainer mod : host.mods())
            System.out.println("Mod " + mod.getModInfo() + (host.modInstance(mod.getModId()) != null ? " (constructed)" : ""));
        System.out.println("Server commands: " + host.serverCommandRoots());
        System.out.println("Client commands: " + host.clientCommandRoots());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print("> ");
        System.out.flush();
        // The loop stops at end of input or at a line that trims to quit. An IOException from
        // readLine ends main rather than the current line.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                // Blank lines are skipped but still get a new prompt. Other lines are trimmed
                // before the host sees them.
                if (!line.isBlank()) host.input(line.trim()).forEach(System.out::println);
            } catch (RuntimeException e) {
                // Only a runtime failure of one line is caught, so a bad command prints its error
                // and the session goes on.
                System.out.println("Error: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
        System.out.println();
        host.shutDown();
    }
}
