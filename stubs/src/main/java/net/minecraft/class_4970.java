// Stand-in for Minecraft 1.20.1's AbstractBlock (class_4970) and its AbstractBlockState (class_4971).
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public class_2248 method_26204() {
            return owner;
        }
    }
}
