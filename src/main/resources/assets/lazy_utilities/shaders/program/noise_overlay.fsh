#version 150

uniform sampler2D DiffuseSampler;
uniform vec2 OutSize;
uniform float Time;
uniform float Intensity;
uniform float Scale;
uniform vec3 ColorFilter;
uniform vec2 FocalUV;

in vec2 texCoord;

out vec4 fragColor;

// Tinted grain in cells of Scale pixels, new each tick, stronger away from the focal point.
void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    vec2 cell = floor(texCoord * OutSize / Scale);
    float noise = fract(sin(dot(cell + Time, vec2(12.9898, 78.233))) * 43758.5453);
    float amount = clamp(Intensity * (0.5 + distance(texCoord, FocalUV)), 0.0, 1.0);
    fragColor = vec4(mix(color, ColorFilter * noise, amount), 1.0);
}
