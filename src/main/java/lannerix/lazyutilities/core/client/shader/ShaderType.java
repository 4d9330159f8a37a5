/*
 * Names each screen effect and forwards forceStartOutPhase to that effect's static controller, so
 * callers can end one by type. IMPACT_FRAME and NOISE_OVERLAY ignore the call.
 */
package lannerix.lazyutilities.core.client.shader;

public enum ShaderType {

    COLOR_OVERLAY {
        @Override
        public void forceStartOutPhase() {
            ColorOverlay.forceStartOutPhase();
        }
    },

    IMPACT_FRAME {
        @Override
        public void forceStartOutPhase() {
            // N/A
        }
    },

    NOISE_OVERLAY {
        @Override
        public void forceStartOutPhase() {
            // N/A
        }
    },

    RADIAL_BLUR_IN {
        @Override
        public void forceStartOutPhase() {
            RadialBlurIn.forceStartOutPhase();
        }
    },

    RADIAL_BLUR_OUT {
        @Override
        public void forceStartOutPhase() {
            RadialBlurOut.forceStartOutPhase();
        }
    };

    /**
     * Every constant must supply a body, and an empty one is allowed.
     */
    public abstract void forceStartOutPhase();
}
