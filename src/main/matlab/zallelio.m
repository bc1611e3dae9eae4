function [G, Gval, order] = zallelio(data, lambda, order0)
% ZALLELIO  Network among the rows of DATA (one column a sample), pruned by conditional
%   mutual information: see README.md. From the command line every argument is a string,
%   data the name of a text file; with no output asked for, all three are printed.
if ischar(data)
  data = load(data);
end
if ischar(lambda)
  lambda = str2double(lambda);
end
if nargin < 3
  order0 = Inf;
elseif ischar(order0)
  order0 = str2double(order0);
end
n = size(data, 1);
C = cov(data');
G = zeros(n);
Gval = zeros(n);
for i = 1:n-1
  for j = i+1:n
    Gval(i, j) = cmi(C, i, j, []);
    G(i, j) = Gval(i, j) >= lambda;
  end
end
G = G + G';
Gval = Gval + Gval';
order = 0;
for L = 1:min(order0, n - 2)
  tested = false;
  for i = 1:n-1
    for j = i+1:n
      T = find(G(i, :) & G(j, :));
      if G(i, j) && numel(T) >= L
        tested = true;
        % With one row in T, nchoosek(T, 1) is that row's number, the same one subset.
        S = nchoosek(T, L);
        v = min(arrayfun(@(k) cmi(C, i, j, S(k, :)), 1:size(S, 1)));
        Gval(i, j) = v;
        Gval(j, i) = v;
        G(i, j) = v >= lambda;
        G(j, i) = G(i, j);
      end
    end
  end
  if ~tested
    break;
  end
  order = L;
end
Gval = Gval .* G;
if nargout == 0
  G, Gval, order
end
end

function v = cmi(C, i, j, K)
% CMI  Conditional mutual information of rows i and j given rows K, from covariance C.
v = 0.5 * log(det(C([i K], [i K])) * det(C([j K], [j K])) ...
              / (det(C(K, K)) * det(C([i j K], [i j K]))));
end
