/*
 * Searches level by level for certain rules: every set whose rows fit inside one decision value's
 * rows becomes a sorted rule, and the other sets are paired into sets one value larger for the
 * next level. The caller's map is only read, since each new level is a fresh map. certainRules and
 * certainSets persist across levels, so a larger set holding a certain one is never tried. The
 * loop ends when a level is left with no set, which must happen because each level adds one value
 * and there are finitely many values.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Finds the certain rules (LERS) that ActionRuleStrategy is built from: the value sets whose rows
 * all lie in one decision value's rows.
 */
public class LERS
{
    /**
     * attributeValues maps one-value sets to the ids of their rows, decision values left out;
     * decisionValues maps each decision value to the ids of its rows. A set with no rows is never
     * made, as combinations with an empty intersection are dropped. Each certain rule's values are
     * sorted.
     */
    public static HashMap<ArrayList<String>, String> findCertainRules(Map<HashSet<String>, HashSet<String>> attributeValues, Map<String, HashSet<String>> decisionValues)
    {
        HashMap<ArrayList<String>, String> certainRules = new HashMap<>();
        List<HashSet<String>> certainSets = new ArrayList<>();
        Map<HashSet<String>, HashSet<String>> level = attributeValues;
        while (!level.isEmpty())
        {
            //sets that are not certain are combined at the next level
            List<Map.Entry<HashSet<String>, HashSet<String>>> possible = new ArrayList<>();
            for (Map.Entry<HashSet<String>, HashSet<String>> entry : level.entrySet())
            {
                String decision = findDecision(entry.getValue(), decisionValues);
                if (decision != null)
                {
                    ArrayList<String> rule = new ArrayList<>(entry.getKey());
                    Collections.sort(rule);
                    certainRules.put(rule, decision);
                    certainSets.add(entry.getKey());
                }
                else
                {
                    possible.add(entry);
                }
            }

            //combine pairs into sets one value larger, dropping those with no rows or holding a certain set
            level = new HashMap<>();
            for (int i = 0; i < possible.size(); i++)
            {
                for (int j = i + 1; j < possible.size(); j++)
                {
                    HashSet<String> values = new HashSet<>(possible.get(i).getKey());
                    values.addAll(possible.get(j).getKey());
                    HashSet<String> rows = new HashSet<>(possible.get(i).getValue());
                    rows.retainAll(possible.get(j).getValue());
                    // Only pairs that differ in one value pass the size test. Two values of one
                    // attribute, such as a~1 and a~2, share no row and are dropped. In LERSTest,
                    // a~1^b~1 and a~1^c~1 give a~1^b~1^c~1, which is dropped because it holds the
                    // certain b~1^c~1.
                    if (values.size() == possible.get(i).getKey().size() + 1 && !rows.isEmpty()
                        && certainSets.stream().noneMatch(values::containsAll))
                    {
                        // put replaces any earlier entry, so a set reached from several pairs is
                        // kept once.
                        level.put(values, rows);
                    }
                }
            }
        }
        return certainRules;
    }

    //the decision value whose rows hold all the given rows, or null when there is none
    private static String findDecision(HashSet<String> rows, Map<String, HashSet<String>> decisionValues)
    {
        for (Map.Entry<String, HashSet<String>> decision : decisionValues.entrySet())
        {
            // When decision blocks don't overlap, at most one can hold a non-empty row set, so the
            // first match is the only one.
            if (decision.getValue().containsAll(rows))
            {
                return decision.getKey();
            }
        }
        return null;
    }
}
