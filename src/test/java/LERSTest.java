/*
 * Checks LERS.findCertainRules on small tables built by the certainRules helper, which turns each
 * row string into one-value blocks and decision blocks, using the row's position as its id.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LERSTest
{
    //each row is its values then its decision value, e.g. "a~1 b~1 d~1"; the blocks are keyed by one value
    private static HashMap<ArrayList<String>, String> certainRules(String... rows)
    {
        HashMap<HashSet<String>, HashSet<String>> blocks = new HashMap<>();
        HashMap<String, HashSet<String>> decisionValues = new HashMap<>();
        for (int id = 0; id < rows.length; id++)
        {
            List<String> values = List.of(rows[id].split(" "));
            for (String value : values.subList(0, values.size() - 1))
            {
                blocks.computeIfAbsent(new HashSet<>(List.of(value)), key -> new HashSet<>()).add("" + id);
            }
            decisionValues.computeIfAbsent(values.get(values.size() - 1), key -> new HashSet<>()).add("" + id);
        }
        return LERS.findCertainRules(blocks, decisionValues);
    }

    @Test
    void findsRulesCertainAtFirstAndSecondLevelAndDropsSetsHoldingThem()
    {
        //b~1 ^ c~1 is certain only as a pair; a~1 ^ b~1 ^ c~1 holds it and is not a rule of its own
        HashMap<ArrayList<String>, String> rules = certainRules(
            "a~1 b~1 c~1 d~1",
            "a~1 b~1 c~2 d~2",
            "a~1 b~2 c~1 d~2",
            "a~2 b~1 c~1 d~1");
        // The blocks here are a~1{0,1,2}, a~2{3}, b~1{0,1,3}, b~2{2}, c~1{0,2,3} and c~2{1},
        // checked against d~1{0,3} and d~2{1,2}. a~2, b~2 and c~2 fit at once, and of the pairs
        // only b~1^c~1, with rows {0,3}, fits d~1.
        assertEquals(Map.of(
            List.of("a~2"), "d~1",
            List.of("b~2"), "d~2",
            List.of("c~2"), "d~2",
            List.of("b~1", "c~1"), "d~1"), rules);
    }

    @Test
    void rowsWithTheSameValuesButDifferentDecisionsGiveNoRule()
    {
        // a~1, b~1 and their pair all have rows {0,1}, which neither decision holds, and a lone
        // possible set has nothing to pair with.
        assertEquals(Map.of(), certainRules("a~1 b~1 d~1", "a~1 b~1 d~2"));
    }
}
