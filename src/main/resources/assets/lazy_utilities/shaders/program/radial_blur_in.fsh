#version 150

uniform sampler2D DiffuseSampler;
uniform float Strength;
uniform int Samples;
uniform float Progress;
uniform vec2 FocalUV;

in vec2 texCoord;

out vec4 fragColor;

// Averages Samples reads along the line towards the focal point.
void main() {
    vec2 stepUV = (texCoord - FocalUV) * Strength * Progress / float(Samples);
    vec3 sum = vec3(0.0);
    for (int i = 0; i < Samples; i++) {
        sum += texture(DiffuseSampler, texCoord - stepUV * float(i)).rgb;
    }
    fragColor = vec4(sum / float(Samples), 1.0);
}
