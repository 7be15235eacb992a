/*
 * Runs Main.main end to end on files written into a temporary folder: eight data rows with a blank
 * line among them, decision d from d1 to d2, c stable, and the support and confidence given by
 * each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest
{
    @TempDir
    Path folder;

    private String[] arguments(String minSupport, String minConfidence) throws Exception
    {
        Files.writeString(folder.resolve("attributes.txt"), "a b c d");
        // readData skips the blank line, so it uses no row id.
        Files.writeString(folder.resolve("data.txt"),
            "a1,b1,c1,d1\na1,b2,c1,d1\n\na2,b1,c1,d2\na2,b2,c2,d2\na1,b1,c2,d2\na2,b1,c2,d1\na2,b1,c1,d2\na1,b2,c2,d1\n");
        return new String[] {folder.resolve("attributes.txt").toString(), folder.resolve("data.txt").toString(),
            folder.resolve("out.txt").toString(), "d", "d1", "d2", minSupport, minConfidence, "c"};
    }

    @Test
    void writesTheActionRulesAboveTheThresholds() throws Exception
    {
        Main.main(arguments("3", "0"));
        //(a~a1 → a~a2) ^ c~c1 has confidence 100% but support 2, under the minimum
        assertEquals("d\n[(a, a~a1 → a~a2)] → (d, d~d1 → d~d2) = (3, 56.25%)\n",
            Files.readString(folder.resolve("out.txt")));
    }

    @Test
    void missingAttributesFileWritesNoOutput() throws Exception
    {
        String[] args = arguments("0", "0");
        // Only the attributes path changes, so the test shows that main returns before the output
        // file is written.
        args[0] = folder.resolve("none.txt").toString();
        Main.main(args);
        assertFalse(Files.exists(folder.resolve("out.txt")));
    }
}
