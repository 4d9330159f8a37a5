/*
 * Enum of boolean combinators in which each constant overrides logicKey with its operator; for
 * true and false, AND gives false while OR and XOR give true.
 */
package lannerix.lazyutilities.core.utilities.logic;

public class ConditionalStatement {
    public enum ComparatorMethod {
        AND {
            public boolean logicKey(boolean A, boolean B) {
                return A && B;
            }
        },
        OR {
            public boolean logicKey(boolean A, boolean B) {
                return A || B;
            }
        },
        XOR {
            public boolean logicKey(boolean A, boolean B) {
                return A ^ B;
            }
        };

        public abstract boolean logicKey(boolean A, boolean B);
    }
}
