#version 150

uniform sampler2D DiffuseSampler;
uniform float Time;
uniform float Intensity;
uniform float Speed;
uniform float ImpactThreshold;
uniform float ImpactThresholdLerp;
uniform float InvertFactor;
uniform float CappedGrayscale;

in vec2 texCoord;

out vec4 fragColor;

// Turns the frame black and white around the threshold (inverted when InvertFactor is 1) and
// blends it in by the effect's progress (Time).
void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float gray = dot(color, vec3(0.299, 0.587, 0.114)) / CappedGrayscale;
    float bw = smoothstep(ImpactThreshold - ImpactThresholdLerp, ImpactThreshold + ImpactThresholdLerp, gray);
    bw = mix(bw, 1.0 - bw, InvertFactor);
    float amount = clamp(Intensity * pow(clamp(Time, 0.0, 1.0), 1.0 / Speed), 0.0, 1.0);
    fragColor = vec4(mix(color, vec3(bw), amount), 1.0);
}
