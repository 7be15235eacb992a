/*
 * Runs the program from the command line. It reads the attribute names, then reads the data file
 * into rows and one-value blocks. It splits the attributes into stable, flexible and the decision,
 * finds the certain rules with LERS, and passes them to ActionRuleStrategy together with the
 * support and confidence thresholds. Each action rule found is printed and stored in the handler,
 * and the handler's collected text is written to the output file at the end. When an input file is
 * missing, main returns early and writes no output.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

/**
 * The start: reads the attributes and the data, finds the certain rules and from them the action
 * rules, prints them and writes them to the output file.
 */
public class Main
{
    public static void main(String[] args) throws IOException
    {
        // Eight arguments are required, and any beyond the eighth are stable attribute names, so
        // subList(8, args.length) is empty when there are exactly eight.
        if (args.length < 8)
        {
            System.out.println("Usage: java -cp target/classes Main <attributes file> <data file> <output file> <decision attribute> <decision from> <decision to> <min support> <min confidence> [stable attribute ...]");
            return;
        }
        String decision = args[3];

        AttributesHandler handler = new AttributesHandler();
        //readAttributes has printed "File Not Found" when it read no name
        List<String> attributeNames = handler.readAttributes(args[0]);
        if (attributeNames.isEmpty())
        {
            return;
        }

        HashMap<HashSet<String>, HashSet<String>> attributeValues = new HashMap<>();
        HashMap<String, HashSet<String>> distinctAttributeValues = new HashMap<>();
        ArrayList<ArrayList<String>> data = readData(args[1], attributeNames, attributeValues, distinctAttributeValues);
        if (data == null)
        {
            return;
        }
        handler.setAttributeValues(attributeValues);
        handler.setDistinctAttributeValues(distinctAttributeValues);

        //stable attributes are named on the command line, every other one but the decision is flexible
        handler.stableAttributes.addAll(Arrays.asList(args).subList(8, args.length));
        for (String name : attributeNames)
        {
            // With names a b c d, decision d and stable c, as in MainTest, a and b become
            // flexible.
            if (!name.equals(decision) && !handler.stableAttributes.contains(name))
            {
                handler.flexibleAttributes.add(name);
            }
        }

        //this moves the decision values' blocks out of attributeValues into handler.decisionValues
        handler.setDecisionAttribute(decision, decision + "~" + args[5], decision + "~" + args[4]);

        // LERS reads attributeValues and handler.decisionValues, so it must run after
        // setDecisionAttribute has changed them.
        ActionRuleStrategy strategy = new ActionRuleStrategy(data, LERS.findCertainRules(attributeValues, handler.decisionValues),
            handler.flexibleAttributes, handler.stableAttributes, decision, handler.decisionTo, handler.decisionFrom);
        // Support is parsed as an integer and confidence as a float; a malformed number throws
        // NumberFormatException.
        strategy.run(Integer.parseInt(args[6]), Float.parseFloat(args[7]));

        for (ActionRule actionRule : strategy.getActionRules())
        {
            System.out.println(actionRule);
            handler.storeData(actionRule.toString());
        }
        // writeString creates the file or replaces its content.
        Files.writeString(Paths.get(args[2]), handler.outputData);
    }

    /**
     * Reads one object a line, its values separated by commas or white space, each kept as
     * name~value. Fills the blocks (value → ids of the rows that hold it) and each attribute's
     * values, and returns the rows, or null when the file can't be opened.
     */
    static ArrayList<ArrayList<String>> readData(String filename, List<String> attributeNames,
        HashMap<HashSet<String>, HashSet<String>> attributeValues, HashMap<String, HashSet<String>> distinctAttributeValues)
    {
        ArrayList<ArrayList<String>> data = new ArrayList<>();
        try (Scanner input = new Scanner(new File(filename)))
        {
            while (input.hasNextLine())
            {
                String line = input.nextLine().trim();
                if (line.isEmpty())
                {
                    continue;
                }
                // The id is taken before the row is added, so ids count from 0 and skipped blank
                // lines use none.
                String id = String.valueOf(data.size());
                ArrayList<String> row = new ArrayList<>();
                // For a1,b1,c1,d1 the split gives four values, and value i is named by attribute
                // name i, giving a~a1, b~b1 and so on. Row 0 then adds 0 to the block {a~a1} and
                // adds a~a1 to a's values.
                String[] values = line.split("[,\\s]+");
                for (int i = 0; i < values.length; i++)
                {
                    String value = attributeNames.get(i) + "~" + values[i];
                    row.add(value);
                    attributeValues.computeIfAbsent(new HashSet<>(List.of(value)), key -> new HashSet<>()).add(id);
                    distinctAttributeValues.computeIfAbsent(attributeNames.get(i), key -> new HashSet<>()).add(value);
                }
                data.add(row);
            }
        }
        catch (FileNotFoundException e)
        {
            System.out.println("File Not Found");
            return null;
        }
        return data;
    }
}
