#version 150

uniform sampler2D DiffuseSampler;
uniform vec3 ColorFilter;
uniform float Intensity;
uniform float Progress;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    fragColor = vec4(mix(color, ColorFilter, Intensity * Progress), 1.0);
}
