/*
 * Mines action rules from a map of certain rules, each a list of name~value condition strings
 * mapped to a decision value. run pairs every rule whose decision is decisionFrom with every other
 * rule whose decision is decisionTo. It turns attributes that change value into flexible pairs and
 * attributes with identical values into stable conditions. It then counts matching data rows to
 * score each rule and keeps those that meet both thresholds. Attribute names are matched against
 * entries by substring, and the result list exists only after run has been called.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionRuleStrategy
{

    /**
     * Each row is a list of name~value strings; scoring counts the rows that contain every string
     * of a set.
     */
    private ArrayList<ArrayList<String>> data;
    /**
     * Keys are condition lists and values are the decision they lead to; run reads this map and
     * works on copies of it rather than changing it.
     */
    private HashMap<ArrayList<String>, String> certainRules;
    private List<String> flexibleAttributes;
    private List<String> stableAttributes;
    private String decisionAttribute;
    private String decisionFrom;
    private String decisionTo;
    private ArrayList<ActionRule> actionRules;

    /* first we want to get a list of possible action rules,
    min_support: the minimum number of times this data set can be found inside a data table
    */
    public ActionRuleStrategy
    (
        ArrayList<ArrayList<String>> data, 
        HashMap<ArrayList<String>, String> certainRules,
        List<String> flexibleAttributes,
        List<String> stableAttributes,
        String decisionAttribute,
        String decisionTo,
        String decisionFrom
    )
    {
        // Arguments arrive with decisionTo before decisionFrom, the same order that ActionRule's
        // constructor uses.
        this.decisionTo = decisionTo;
        this.decisionFrom = decisionFrom;
        this.flexibleAttributes = flexibleAttributes;
        this.stableAttributes = stableAttributes;
        this.decisionAttribute = decisionAttribute;

        this.certainRules = certainRules;
        this.data = data;
    }

    //finds a list of all possible action rules, then computes their support and confidence and removes anything below min_support or min_confidence
    public void run(int min_support, float min_confidence)
    {
        // Replaces any earlier result, so calling run again starts from an empty list.
        actionRules = new ArrayList<ActionRule>();



        //this will be used throughout the algorithm as a memory/clipboard
        HashMap<ArrayList<String>, String> certainRulesComplement;
        //run algorithm
        for (Map.Entry<ArrayList<String>,String> entry : this.certainRules.entrySet())
        {
            // A fresh copy per entry lets the current rule be removed without touching
            // certainRules, so a rule is never paired with itself.
            certainRulesComplement = new HashMap<ArrayList<String>, String>(this.certainRules);
            certainRulesComplement.remove(entry.getKey());

            for (ActionRule actionRule : findActionRules(entry, certainRulesComplement))
            {
                this.actionRules.add(actionRule);
            }
        }


        //compute confidence for every action rule
        ArrayList<ActionRule> tempActionRules = new ArrayList<ActionRule>();
        for (ActionRule actionRule : this.actionRules)
        {
            // Scoring happens before filtering because support and confidence stay zero until
            // setActionRuleConfidence runs; with thresholds of 0 and 0, every found rule passes.
            setActionRuleConfidence(actionRule);
            if (actionRule.getSupport() >= min_support && actionRule.getConfidence() >= min_confidence)
            {
                // contains uses ActionRule.equals, which compares the whole text including the
                // scores, so the same transition reached from two pairs of certain rules is kept
                // once.
                if (!tempActionRules.contains(actionRule))
                {
                    tempActionRules.add(actionRule);
                }
            }
        }
        this.actionRules = tempActionRules;
    }

    /**
     * Returns null until run has been called.
     */
    public ArrayList<ActionRule> getActionRules()
    {
        return this.actionRules;
    }

    /**
     * Only entries whose decision equals decisionFrom start a search; any other entry yields an
     * empty list, so each from/to pair is produced once, from the from side.
     */
    public ArrayList<ActionRule> findActionRules(Map.Entry<ArrayList<String>,String> entry, HashMap<ArrayList<String>,String> certainRulesComplement)
    {
        //for every entry that has the from decision
        if (entry.getValue().equals(this.decisionFrom)  && hasFlexibleAttributes(entry.getKey()))
        {
            //get possible actions that will take us to a decision to
            ArrayList<ActionRule> actionRules = new ArrayList<ActionRule>();

            //look at all the complement entries
            for (Map.Entry<ArrayList<String>,String> complementEntry : certainRulesComplement.entrySet())
            {
                //complement must have the decision to and flexible attributes
                if (complementEntry.getValue().equals(this.decisionTo) && hasFlexibleAttributes(complementEntry.getKey()))
                {
                    // findActionRule returns null when no flexible attribute changes value, and
                    // such pairs are skipped.
                    ActionRule actionRule = findActionRule(entry.getKey(), complementEntry.getKey());
                    if (actionRule != null)
                    {
                        actionRules.add(actionRule);    
                    }
                }
            }
            return actionRules;
        } 
        else 
        {
            return new ArrayList<ActionRule>();
        }
    }

    /**
     * Matches by substring: an entry counts when it contains any flexible name anywhere, so a~1
     * matches name a. Empty input or an empty name list gives false.
     */
    public boolean hasFlexibleAttributes(ArrayList<String> attributes)
    {
        for (int i = 0; i < attributes.size(); i++) {
            for (int j = 0; j < this.flexibleAttributes.size(); j++)
            {
                if (attributes.get(i).indexOf(this.flexibleAttributes.get(j)) > -1) 
                {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<String> getFlexibleAttributes(ArrayList<String> attributes)
    {
        ArrayList<String> flexibleAttributeValues = new ArrayList<String>(); 
        for (int i = 0; i < attributes.size(); i++) 
        {
            for (int j = 0; j < this.flexibleAttributes.size(); j++ )
            {
                // An entry that contains two flexible names is added once for each, so the result
                // can hold duplicates.
                if (attributes.get(i).indexOf(this.flexibleAttributes.get(j)) > -1) 
                {
                    flexibleAttributeValues.add(attributes.get(i));
                }
            }
        }
        return flexibleAttributeValues;

    }

    public ArrayList<String> getStableAttributes(ArrayList<String> attributes)
    {
        ArrayList<String> stableAttributeValues = new ArrayList<>(); 
        for (int i = 0; i < attributes.size(); i++) 
        {
            for (int j = 0; j < this.stableAttributes.size(); j++ )
            {
                if (attributes.get(i).indexOf(this.stableAttributes.get(j)) > -1) 
                {
                    stableAttributeValues.add(attributes.get(i));
                }
            }
        }
        return stableAttributeValues;

    }

    /**
     * Builds a rule from two condition lists, e.g. {a~1, b~1, c~1} and {a~2, b~2, c~1} give
     * flexible pairs a~1→a~2 and b~1→b~2 with stable c~1.
     */
    public ActionRule findActionRule(ArrayList<String> entryFrom, ArrayList<String> entryTo)
    {


        ArrayList<ArrayList<String>> flexibleTransition = findFlexibleTransition(entryFrom, entryTo);
        // An empty from list means no flexible value changes, so there is no action to suggest.
        if (flexibleTransition.get(0).size() == 0)
        {
            return null;
        } 
        else 
        {
            ArrayList<String> stableTransition = findStableTransition(entryFrom, entryTo);
            return new ActionRule(flexibleTransition.get(0), flexibleTransition.get(1), stableTransition, this.decisionAttribute, this.decisionTo, this.decisionFrom);
        }

    }

    public ArrayList<ArrayList<String>> findFlexibleTransition(ArrayList<String> entryFrom, ArrayList<String> entryTo) 
    {
        ArrayList<String> transitionFrom = new ArrayList<String>();
        ArrayList<String> transitionTo = new ArrayList<String>();
        ArrayList<String> from = getFlexibleAttributes(entryFrom);
        ArrayList<String> to = getFlexibleAttributes(entryTo);
        for (int i = 0; i < from.size(); i++)
        {
            for (int j = 0; j < to.size(); j++)
            {
                // Keeps pairs with the same name but different values; an unchanged a~1 on both
                // sides is left out. The two lists grow together, so index i of each forms one
                // pair.
                if (doNamesMatch(from.get(i), to.get(j)) && !from.get(i).equals(to.get(j))) 
                {

                    transitionFrom.add(from.get(i));
                    transitionTo.add(to.get(j));
                }
            }
        }

        // Index 0 holds the from values and index 1 the to values; both lists are always present,
        // though either may be empty.
        return new ArrayList<ArrayList<String>>() {{
            add(transitionFrom);
            add(transitionTo);
        }};
    }

    public ArrayList<String> findStableTransition(ArrayList<String> entryFrom, ArrayList<String> entryTo) 
    {
        ArrayList<String> stableAttributes = new ArrayList<String>();
        ArrayList<String> from = getStableAttributes(entryFrom);
        ArrayList<String> to = getStableAttributes(entryTo);
        for (int i = 0; i < from.size(); i++)
        {
            for (int j = 0; j < to.size(); j++)
            {
                // Only values identical on both sides become stable conditions, e.g. c~1 and c~1
                // keep c~1 while c~1 and c~2 add nothing; the indexOf check stops a value being
                // added twice.
                if (doNamesMatch(from.get(i), to.get(j)) && from.get(i).equals(to.get(j))&& stableAttributes.indexOf(from.get(i)) == -1 ) 
                {
                    stableAttributes.add(from.get(i));
                }
            }
        }
        return stableAttributes;
    }

    //compare just the attribute names, the part before the "~" separator
    private boolean doNamesMatch(String from, String to)
    {
         // A string without ~ is compared whole.
         return from.split("~")[0].equals(to.split("~")[0]);
    }

    /**
     * Counts the rows containing Y1, Y2, Y1 plus decisionFrom, and Y2 plus decisionTo. Support is
     * the Y1Z1 count and confidence is (Y1Z1/Y1) × (Y2Z2/Y2). With the sample data, the rule
     * a~1→a~2, b~1→b~2 with no stable part finds Y1 in 2 rows, Y1Z1 in 1, Y2 in 2 and Y2Z2 in 1,
     * giving support 1 and confidence 0.5 × 0.5 = 0.25.
     */
    public void setActionRuleConfidence(ActionRule actionRule)
    {
        int y1_z1Count = 0;
        int y2_z2Count = 0;
        int y1Count = 0;
        int y2Count = 0;
        
        ArrayList<String> y1_z1 = actionRule.getY1Z1();
        ArrayList<String> y2_z2 = actionRule.getY2Z2();
        ArrayList<String> y1 = actionRule.getY1();
        ArrayList<String> y2 = actionRule.getY2();
        //count the data entries that contain every element of each attribute set
        for (ArrayList<String> dataEntry : this.data)
        {
            if (dataEntry.containsAll(y1))
            {
                y1Count ++;
            }

            if (dataEntry.containsAll(y2))
            {
                y2Count++;
            }
            if (dataEntry.containsAll(y1_z1))
            {
                y1_z1Count ++;
            }

            if (dataEntry.containsAll(y2_z2))
            {
                y2_z2Count ++;
            }
           
        }

        // Returning here leaves support and confidence at zero and avoids dividing by zero; a rule
        // whose stable value c~1 never appears with a~1 and b~1 in the data ends this way.
        if ( y1Count == 0 || y2Count == 0)
        {
            return;
        }

        actionRule.setSupport(y1_z1Count);
        // The float casts keep each ratio fractional; integer division would turn 1/2 into 0.
        actionRule.setConfidence(((float) y1_z1Count / y1Count) * ((float) y2_z2Count / y2Count));
        
    }   

    /**
     * The assert checks run only when the JVM enables assertions; without them the method still
     * runs the algorithm and prints its messages.
     */
    public static void test()
    {
        //create certain rules
        HashMap<ArrayList<String>, String> certainRules = new HashMap<ArrayList<String>, String>(); 
        certainRules.put(new ArrayList<String>(){{ add("a~1");add("b~1");add("c~1"); }}, "d~1");
        certainRules.put(new ArrayList<String>(){{ add("a~2");add("b~1");add("c~1"); }}, "d~2");
        certainRules.put(new ArrayList<String>(){{ add("a~1");add("b~2");add("c~1"); }}, "d~2");
        certainRules.put(new ArrayList<String>(){{ add("a~2");add("b~2");add("c~2"); }}, "d~2");
        // This key equals the first one, so put replaces that entry and the map holds four rules.
        certainRules.put(new ArrayList<String>(){{ add("a~1");add("b~1");add("c~1"); }}, "d~1");

        //create lists of attributes
        List<String> flexibleAttributes = Arrays.asList("a", "b");
        List<String> stableAttributes = Arrays.asList("c");
        String decisionAttribute = "d";
        String decisionFrom = "d~1";
        String decisionTo = "d~2";
    
        //create simple data set
        ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>() {{
            add(new ArrayList<String>() {{add("a~1");add("b~1");add("c~2");add("d~1");}});
            add(new ArrayList<String>() {{add("a~2");add("b~1");add("c~1");add("d~2");}});
            add(new ArrayList<String>() {{add("a~1");add("b~1");add("c~2");add("d~2");}});
            add(new ArrayList<String>() {{add("a~2");add("b~2");add("c~1");add("d~2");}});
            add(new ArrayList<String>() {{add("a~1");add("b~2");add("c~2");add("d~1");}});
            add(new ArrayList<String>() {{add("a~2");add("b~2");add("c~1");add("d~1");}});
        }};

        //init action rules
        ActionRuleStrategy strategy =  new ActionRuleStrategy(data, certainRules, flexibleAttributes, stableAttributes, decisionAttribute, decisionTo, decisionFrom);

        //test has flexible attributes
        assert strategy.hasFlexibleAttributes(new ArrayList<String>() {{add("a~1");add("b~1");add("c~1");}});
        assert ! strategy.hasFlexibleAttributes(new ArrayList<String>() {{add("c~1");}});

        //test that flexible attributes contains only flexible attributes
        ArrayList<String> tempFlexAttr = strategy.getFlexibleAttributes(new ArrayList<String>() {{add("a~1");add("b~1");add("c~1");}});
        assert tempFlexAttr.indexOf("a~1") > -1;
        assert tempFlexAttr.indexOf("b~1") > -1;
        assert tempFlexAttr.indexOf("c~1") == -1;

        //test that stable attributes contains only stable attributes
        ArrayList<String> tempStableAttr = strategy.getStableAttributes(new ArrayList<String>() {{add("a~1");add("b~1");add("c~1");}});
        assert tempStableAttr.indexOf("a~1") == -1;
        assert tempStableAttr.indexOf("b~1") == -1;
        assert tempStableAttr.indexOf("c~1") > -1;

        //test flexible transition function
        ArrayList<ArrayList<String>> flexibleTransition = strategy.findFlexibleTransition(
            new ArrayList<String>() {{add("a~1");add("b~1");add("c~1");}}, 
            new ArrayList<String>() {{add("a~2");add("b~2");add("c~1");}});
        
        assert flexibleTransition.get(0).indexOf("a~1") > -1;
        assert flexibleTransition.get(0).indexOf("b~1") > -1;
        assert flexibleTransition.get(0).indexOf("c~1") == -1;
        assert flexibleTransition.get(1).indexOf("a~2") > -1;
        assert flexibleTransition.get(1).indexOf("b~2") > -1;
        assert flexibleTransition.get(1).indexOf("c~1") == -1;

        //test stable transition function
        ArrayList<String> stableTransition = strategy.findStableTransition(
            new ArrayList<String>() {{add("a~1");add("b~1");add("c~1");}}, 
            new ArrayList<String>() {{add("a~2");add("b~2");add("c~1");}});

        assert stableTransition.indexOf("a~1") == -1;
        assert stableTransition.indexOf("a~2") == -1;
        assert stableTransition.indexOf("b~1") == -1;
        assert stableTransition.indexOf("b~2") == -1;
        assert stableTransition.indexOf("c~1") > -1;

        //test find action rules function
        ActionRule actionRule = strategy.findActionRule(
            new ArrayList<String>() {{add("a~1");add("b~1");add("c~1");}},
            new ArrayList<String>() {{add("a~2");add("b~2");add("c~1");}}
        );
        // The scores read (0, 0.0%) because findActionRule does not compute support or confidence.
        assert actionRule.toString().equals("[(a, a~1 → a~2) ^ (b, b~1 → b~2) ^ c~1] → (d, d~1 → d~2) = (0, 0.0%)");

        //run the algorithm on the sample to produce a list of action rules
        //min confidence level 0 and min support level 0 will ensure the actionRules array is equal to the number of found action rules
        strategy.run(0, 0);

        //print action rules to test algorithm visually
        ArrayList<ActionRule> actionRules = strategy.getActionRules();
        // Prints whatever run kept; with both thresholds at zero, that is every distinct rule
        // found.
        for (int i = 0; i < actionRules.size(); i++)
        {
            System.out.println(actionRules.get(i).toString());
        }



        System.out.println("The ActionRuleStrategy test cases passed");
    }

}
