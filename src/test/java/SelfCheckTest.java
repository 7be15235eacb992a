/*
 * Runs the self-check methods of Attribute and ActionRuleStrategy as one JUnit test.
 */
import org.junit.jupiter.api.Test;

class SelfCheckTest
{
    //the self-checks throw AssertionError when an assert fails, as surefire runs with -ea
    @Test
    void selfChecksPass()
    {
        Attribute.test();
        ActionRuleStrategy.test();
    }
}
