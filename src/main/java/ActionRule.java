/*
 * Holds one action rule: paired lists of flexible attribute values before and after a change,
 * stable values that stay fixed, and a change of the decision from one value to another. The getY
 * methods build fresh lists that a caller counts against data rows, and setSupport and
 * setConfidence store the results. toString renders the rule text and also drives equals and
 * hashCode, so support and confidence take part in equality.
 */
import java.util.ArrayList;
import java.util.Collections;

public class ActionRule{
    private ArrayList<String> flexibleAttributesFrom;
    private ArrayList<String> flexibleAttributesTo;
    private ArrayList<String> stableAttributes;
    private String decisionAttribute;
    private String decisionFrom;
    private String decisionTo;
    private float confidence;
    private int support;
    
    /**
     * Takes decisionTo before decisionFrom. The lists are stored as given, not copied, so the
     * sorting in toString reorders the caller's lists too.
     */
    public ActionRule
    (
        ArrayList<String> flexibleAttributesFrom,
        ArrayList<String> flexibleAttributesTo,
        ArrayList<String> stableAttributes,
        String decisionAttribute,
        String decisionTo,
        String decisionFrom
    )
    {
        this.flexibleAttributesFrom = flexibleAttributesFrom;
        this.flexibleAttributesTo = flexibleAttributesTo;
        this.stableAttributes = stableAttributes;
        this.decisionAttribute = decisionAttribute;
        this.decisionTo = decisionTo;
        this.decisionFrom = decisionFrom;
        confidence = 0;
        support = 0;
        
    }

    //y1
    public ArrayList<String> getY1()
    {
        ArrayList<String> temp = new ArrayList<String>(this.flexibleAttributesFrom);
        temp.addAll(this.stableAttributes);
        return temp;
    }

    //y2
    public ArrayList<String> getY2()
    {
        ArrayList<String> temp = new ArrayList<String>(this.flexibleAttributesTo);
        temp.addAll(this.stableAttributes);
        return temp;
    }

    public ArrayList<String> getY1Z1()
    {
        ArrayList<String> temp = getY1();
        temp.add(this.decisionFrom);
        return temp;
    }

    public ArrayList<String> getY2Z2()
    {
        ArrayList<String> temp = getY2();
        temp.add(this.decisionTo);
        return temp;
    }

    public void setSupport(int support)
    {
        this.support = support;
    }

    public int getSupport()
    {
        return this.support;
    }

    public void setConfidence(float confidence)
    {
        this.confidence = confidence;
    }

    public float getConfidence()
    {
        return this.confidence;
    }

    public String toString()
    {
        String flexibleRules = "";
        String stableRules = "";

        //make sure the flexi attr lists are sorted
        //the attributes will have matching indexes between From and To
        Collections.sort(flexibleAttributesTo);
        // Sorting by the whole string puts each name's entry at the same index in both lists, e.g.
        // [b~1, a~1] and [b~2, a~2] become [a~1, b~1] and [a~2, b~2].
        Collections.sort(flexibleAttributesFrom);
        for (int i = 0; i < flexibleAttributesTo.size(); i++)
        {
            //strip the values
            String name = flexibleAttributesTo.get(i).split("~")[0];
            // The name is taken from the To entry, giving text such as (a, a~1 → a~2).
            flexibleRules += "(" + name + ", " + flexibleAttributesFrom.get(i) + " → " + flexibleAttributesTo.get(i) + ")";
            if (i != flexibleAttributesTo.size() - 1)
            {
                flexibleRules += " ^ ";
            }
        }

        for (int i = 0; i < this.stableAttributes.size(); i++)
        {
            stableRules += this.stableAttributes.get(i);
            if (i != this.stableAttributes.size() - 1)
            {
                stableRules += " ^ ";
            }
        }

        String rules = flexibleRules;

        if (stableRules.length() > 0)
        {
            rules += " ^ " + stableRules;
        } 

        // Confidence is a fraction, so 0.25 prints as 25.0%; two flexible pairs with no stable
        // part read [(a, a~1 → a~2) ^ (b, b~1 → b~2)] → (d, d~1 → d~2) = (1, 25.0%).
        return "[" + rules + "] → (" + this.decisionAttribute + ", " + this.decisionFrom + " → " + this.decisionTo + ")" + " = (" + this.support + ", " + (this.confidence * 100) + "%)";
    }

    public boolean equals(Object obj)
    {
        if(obj instanceof ActionRule)
       {
           // Equality compares the full text, so two rules with the same attributes but different
           // support or confidence are not equal.
           return obj.toString().equals(toString());
       }
       return false;
    }

    //equal rules have the same text, so hash that text
    public int hashCode()
    {
        return toString().hashCode();
    }

}
